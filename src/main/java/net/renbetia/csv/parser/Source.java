/*
 * Line and column span of a parsed element, copied from parser token positions.
 */
package net.renbetia.csv.parser;

public class Source {

    public int beginLine, endLine, beginColumn, endColumn;

    /**
     * Arguments go begin line, begin column, end line, end column, which differs from the field
     * declaration order.
     */
    public static Source of(int beginLine, int beginColumn, int endLine, int endColumn) {
        final Source s = new Source();
        s.beginLine = beginLine;
        s.beginColumn = beginColumn;
        s.endLine = endLine;
        s.endColumn = endColumn;
        return s;
    }

}
