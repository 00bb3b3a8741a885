package net.renbetia.csv.parser;

/**
 * One problem found while parsing; details holds its position, image and expected alternatives.
 */
public class CsvParsingProblem {

    public enum CsvParsingProblemType {
        MISSING_SCHEMA, UNPARSEABLE_SCHEMA, UNPARSEABLE_RECORD, SCHEMA_VIOLATION
    }

    public CsvParsingProblemType type;
    public String sourceName;
    public String description;
    public CsvParsingProblems.Details details;

    public static CsvParsingProblem of(CsvParsingProblemType type, String sourceName, String description, CsvParsingProblems.Details details) {
        final CsvParsingProblem p = new CsvParsingProblem();
        p.type = type;
        p.sourceName = sourceName;
        p.description = description;
        p.details = details;
        return p;
    }

    /**
     * One line, e.g. "SCHEMA_VIOLATION data.csv:4:1 Schema violation: [a] expected one of [[x, y]]".
     */
    @Override
    public String toString() {
        return String.format("%s %s:%d:%d %s: %s expected one of %s", type, sourceName, details.source.beginLine, details.source.beginColumn, description, details.image, details.expected);
    }

}
