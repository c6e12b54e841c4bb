/*
 * English texts that JspOjcCompiler looks up by key for its failure messages and HTML error table.
 */
package oracle.jdevimpl.jsp;

import java.util.ListResourceBundle;

public class JspOjcCompilerRes extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The "error" and "errors" values are also matched against raw compiler output.
     */
    static final Object[][] contents = {
        {"no_files_rep", "Repository isn't capable of providing files."},
        {"bad_lang", "Invalid scripting language for configured compiler."},
        {"error", "error"},
        {"line_number_heading", "Line #"},
        {"error_heading", "Error"},
        {"compile_error_hdr","Errors compiling:"},
        {"bad_sqlj", "JSP requires a re-entrant version of SQLJ"},
		{"errors", "errors"}, };
}
