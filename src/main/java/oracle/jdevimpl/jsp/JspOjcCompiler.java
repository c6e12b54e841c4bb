package oracle.jdevimpl.jsp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jsp.parse.Jsp2JavaParms;
import oracle.jsp.provider.JspCompileException;
import oracle.jsp.provider.JspCompiler;
import oracle.jsp.provider.JspResourceProvider;
import oracle.jsp.util.JspUtil;
import oracle.ojc.compiler.SystemLog;

import sqlj.tools.Sqlj;

/** This is the OJC implementation of the oracle.jsp.provider.JspCompiler interface.
 */
public class JspOjcCompiler implements JspCompiler {
	
	/** The init string used to define a custom classpath for this compiler.
	 */
	public static final String COMPILE_PATH = "classpath";
	
	private String classPath;
    private boolean needsInit = true;

    private static final ResourceBundle m_JspOjcCompilerResourceBundle = ResourceBundle.getBundle("oracle.jdevimpl.jsp.JspOjcCompilerRes");

    public void init(Hashtable initParams) {
        // Only the first call takes effect; later calls are ignored even with different
        // parameters. classPath stays null when the key is absent.
        if (needsInit) {
            classPath = (String)initParams.get(COMPILE_PATH);
            needsInit = false;
        }
    }
    
    /**
     * Synchronized per instance because System.out is swapped for the whole process while
     * compiling. Returns the modification time of the .class file beside the source, which
     * File.lastModified reports as 0 when that file is absent.
     */
    public synchronized long compile(String source, int language, String encoding, JspResourceProvider provider, JspResourceProvider appClassProvider, Jsp2JavaParms params) throws JspCompileException {
        // 0 is Java, 1 is SQLJ
        if (language != 0 && language != 1) {
            throw new JspCompileException(m_JspOjcCompilerResourceBundle.getString("bad_lang"));
        }
        int i;
        // collect the compiler output in a local buffer
        ByteArrayOutputStream compileOut = new ByteArrayOutputStream();

        // first check to make sure that provider can give us the files we need
        source = provider.translateToAbsolutePath(source);
        if (source == null) {
            throw new JspCompileException(m_JspOjcCompilerResourceBundle.getString("no_files_rep"));
        }
        // Null when neither the classes directory nor any jar resolves.
        String appClassPath = generateAppClassPath(appClassProvider);
        String tagFileRepositoryRoot = null;

        if (params != null && params.tagFileRepository != null) {
            // the tag file repository root is added to the application classpath
            tagFileRepositoryRoot = params.tagFileRepository.getRepositoryRoot();
            if (appClassPath == null) {
                appClassPath = tagFileRepositoryRoot;
            } else {
                appClassPath = appClassPath + File.pathSeparator + tagFileRepositoryRoot;
            }
        }

        // if sqlj then let's do this first and generate the .java file
        if (language == 1 || source.endsWith(".sqlj")) {
            i = 0;
            // Holds "-compile=false", the optional encoding flag and the source, which must be the
            // last argument.
            String[] sqljcSource = new String[(encoding != null) ? 3 : 2];
            sqljcSource[i++] = "-compile=false";
            if (encoding != null) {
                sqljcSource[i++] = "-encoding=" + encoding;
            }
            // important: this must be the last element!
            sqljcSource[i] = source;
            try {
                Class cls = Class.forName("sqlj.tools.Sqlj");
                // SQLJ translation runs one at a time
                synchronized (cls) {
                    Sqlj.statusMain(sqljcSource);
                }
            } catch (ClassNotFoundException cnfe) {
                throw new JspCompileException(cnfe.toString());
            }
            // The generated .java file has the same base name and is compiled in the next step.
            source = JspUtil.replaceTargetExtension(source, ".java");
        }
        
        // now lets do the javac thing
        i = 0;
        String[] javacSource = new String[(encoding != null) ? 6 : 4];
        if (encoding != null) {
            javacSource[i++] = "-encoding";
            javacSource[i++] = encoding;
        }
        javacSource[i++] = "-g";
        // system classpath first, then the configured and application paths
        javacSource[i++] = "-classpath";
        // The path is built in place as system path, then the configured path, then the
        // application path, each joined with File.pathSeparator.
        javacSource[i] = System.getProperty("java.class.path");
        if (classPath != null) {
            javacSource[i] += File.pathSeparator + classPath;
        }
        if (appClassPath != null) {
            javacSource[i] += File.pathSeparator + appClassPath;
        }
        i++;
        // this must be the last element
        javacSource[i++] = source;
        
        // the compiler writes its messages to System.out, so redirect it into the buffer
        	PrintStream stdOut = System.out;
        	// Auto-flush is on so the compiler's output reaches compileOut before it is read.
        	// While redirected, output from any other thread also lands in this buffer.
        	System.setOut(new PrintStream(compileOut, true));
        	try {
            oracle.ojc.compiler.Compiler.main(javacSource, new SystemLog());
        	} catch (Throwable t) {
        	    System.setOut(stdOut);
        	    throw new JspCompileException(t.toString());
        	}
        System.setOut(stdOut);
        String cs = compileOut.toString();

        // now we try to filter out what we think was an error and what was not
        if (cs.indexOf(m_JspOjcCompilerResourceBundle.getString("error")) != -1) {
            throw new JspCompileException(formatCompilerErrors(source, cs));
        }

        // The class file is expected in the source's directory with the extension replaced.
        File generatedClass = new File(stripExtension(source) + ".class");
        return generatedClass.lastModified();
    }

    public long compile(String source, int language, String encoding, JspResourceProvider provider, JspResourceProvider appClassProvider) throws JspCompileException {
        return compile(source, language, encoding, provider, appClassProvider, null);
    }

    private static String stripExtension(String s) {
        // "a/b/Foo.java" becomes "a/b/Foo"; the name must contain a '.'.
        return s.substring(0, s.lastIndexOf('.'));
    }

    // builds a classpath from the application classes directory and the jars in
    // /WEB-INF/lib, in the order returned by the provider

    private String generateAppClassPath(JspResourceProvider provider) {
        String classPath = null;

        try {
            // Failing to resolve the classes directory only leaves it out of the path.
            classPath = provider.getAbsolutePath("/WEB-INF/classes");
        } catch (Throwable ignoreExc) {
            // leave it null
        }
        // now add the jars in the order the provider lists them
        String[] theJars = provider.listClassRepositories("/WEB-INF/lib");
        // A null listing means only the classes directory is used.
        if (theJars == null) {
            return classPath;
        }
        for (int i=0; i < theJars.length; i++) {
            String jarPath = null;
            try {
                // A jar that fails to resolve is skipped and the rest are still added.
                jarPath = provider.getAbsolutePath("/WEB-INF/lib/" + theJars[i]);
                if (classPath == null) {
                    classPath = jarPath;
                } else {
                    classPath += File.pathSeparator + jarPath;
                }
            } catch (Throwable ignoreExc) {
            }
        }
        return classPath;
    }

    /** Turns the OJC output into a simple HTML table so that JspServlet can report to
     * the client on which line the error occurred and what its nature is.
     */
    private static String formatCompilerErrors(String fName, String compilerOutput) {
        // The capacity is double the output to leave room for markup and entity escapes.
        final int estLength = 2 * compilerOutput.length();
        final StringBuffer formattedString = new StringBuffer(estLength);
        formattedString.append("<H3>");
	    formattedString.append(m_JspOjcCompilerResourceBundle.getString("compile_error_hdr"));
        formattedString.append(fName);
		formattedString.append("</H3>\n<TABLE BORDER=1><TR><TH>");
		formattedString.append(m_JspOjcCompilerResourceBundle.getString("line_number_heading"));
		formattedString.append("</TH><TH>");
		formattedString.append(m_JspOjcCompilerResourceBundle.getString("error_heading"));
		formattedString.append("</TH></TR>\n");
		// strings indicating overall error count at the end of bundled error messages
		final String error = m_JspOjcCompilerResourceBundle.getString("error");
		final String errors = m_JspOjcCompilerResourceBundle.getString("errors");
		// start and end positions of a single error item, if there are multiple (really bundled) errors
        int nextI, currI = 0;
        // there may be several errors, separated by newlines, each to be treated individually
        while ((nextI = findEndOfErrorStatement(compilerOutput, currI)) != -1) {
            // in some cases there may be meaningless returns, just skip them
            if (nextI == currI) {
            	currI = nextI + 1;
            	continue;
            }
			// Skips colons not followed by a digit, so a drive prefix like "C:\" is passed over
			// and "Foo.java:12:" yields line "12".
			int startL = compilerOutput.indexOf(':', currI);
			// a line does not necessarily start with "source:<line no>:"
			while (startL != -1 && startL < nextI && !Character.isDigit(compilerOutput.charAt(startL+1))) {
				startL = compilerOutput.indexOf(':', startL+1);
			}
			// a colon on a later statement's line is not this statement's
			if (startL != -1 && startL < nextI) {
				// ok we found a line number and a message
				int endL = compilerOutput.indexOf(':', startL+1);
				String line = compilerOutput.substring(startL+1, endL);
				// formatErrorMessage only escapes the output, does not contain any specific knowledge
				int startM = compilerOutput.indexOf(':', endL+1);
				String message = formatErrorMessage(compilerOutput.substring(startM+1, nextI).trim());
				formattedString.append("<TR><TD VALIGN=TOP><CENTER>");
				formattedString.append(line);
				formattedString.append("<CENTER></TD><TD VALIGN=TOP><PRE>");
				formattedString.append(message);
				formattedString.append("</PRE></TD></TR>\n");
			}
			else {
				// Lines without a line number span both columns. The leading count is stripped
				// only to recognise summaries such as "2 errors"; the row keeps the full text.
				String message = formatErrorMessage(compilerOutput.substring(currI, nextI).trim());
				// slice away the number at the start
				int length = message.length();
				int i;
				for (i = 0; i < length && Character.isDigit(message.charAt(i)); i++);
				// and the whitespace after it
				for (; i < length && Character.isWhitespace(message.charAt(i)); i++);
				String rest = message.substring(i);
				// skip summary lines such as "2 errors"
				if (!rest.equals(error) && !rest.equals(errors)) {
					formattedString.append("<TR><TD COLSPAN=2 VALIGN=TOP><PRE>");
		            formattedString.append(message);
					formattedString.append("</PRE></TD></TR>\n");
				}
	        }
            // search for the next newline
            currI = nextI + 1;
        }
        formattedString.append("</TABLE>\n");
        return formattedString.toString();
    }
    
    /** Determine the end of the current error statement, by finding the next newline or
     * the next contextual link, marked with a ^ char
     */
    private static int findEndOfErrorStatement(String compilerOutput, final int currI) {
  		// When the line after the source excerpt holds the '^' marker, the statement runs to the
  		// newline after it, so the excerpt and caret stay with their message; a caret further
  		// down is a later message's. Returns -1 once no newline remains, which ends the loop;
  		// trailing text without a final newline is not formatted.
  		final int nextArrow = compilerOutput.indexOf('^', currI);
  		final int lineEnd = compilerOutput.indexOf('\n', currI);
  		final int excerptEnd = (lineEnd == -1) ? -1 : compilerOutput.indexOf('\n', lineEnd + 1);
        if (nextArrow != -1 && excerptEnd != -1 && compilerOutput.lastIndexOf('\n', nextArrow) == excerptEnd) {
            return compilerOutput.indexOf('\n', nextArrow);
        }
        return lineEnd;
    }

    // escapes embedded special HTML chars
    static private String formatErrorMessage(String message) {
		StringBuffer sb = new StringBuffer(message);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            String replace = null;
            switch (c) {
              case '&':
                replace = "&amp;";
                break;
              case '<':
                replace = "&lt;";
                break;
              case '>':
                replace = "&gt;";
                break;
              case '"':
                replace = "&quot;";
                break;
            }
            if (replace != null) {
                sb.replace(i, i+1, replace);
                // Step past the inserted entity so its own '&' is not escaped again; "<" becomes
                // "&lt;" and the index advances by 3.
                i += (replace.length()-1);  // skip past the inserted entity
            }
          }
        return sb.toString();
      }
}
