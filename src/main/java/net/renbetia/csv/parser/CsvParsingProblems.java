/*
 * Factory methods that build each CsvParsingProblem kind with a uniform Details payload: where the
 * problem sits, the offending text, and the token sequences that would have been accepted.
 * DefaultCsvParser fills these from parser exceptions and from its field-count check.
 */
package net.renbetia.csv.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CsvParsingProblems {

    public static class Details {

        public Source source;
        public String image;
        /**
         * Holds alternatives; each inner list is one acceptable token sequence in printable form.
         */
        public List<List<String>> expected;
    }

    public static CsvParsingProblem noSchema(String sourceName) {
        final Details d = new Details();
        // No input position applies here, so all coordinates are zero and there are no expected
        // alternatives.
        d.source = Source.of(0, 0, 0, 0);
        d.image = "";
        d.expected = new ArrayList<>();
        return CsvParsingProblem.of(CsvParsingProblem.CsvParsingProblemType.MISSING_SCHEMA, sourceName, "missing schema", d);
    }

    public static CsvParsingProblem unparseableSchema(String sourceName, Source source, String image, List<List<String>> expected) {
        final Details d = new Details();
        d.source = source;
        d.image = image;
        d.expected = expected;
        return CsvParsingProblem.of(CsvParsingProblem.CsvParsingProblemType.UNPARSEABLE_SCHEMA, sourceName, "Unparseable schema", d);
    }

    public static CsvParsingProblem unparseableRecord(String sourceName, Source source, String image, List<List<String>> expected) {
        final Details d = new Details();
        d.source = source;
        d.image = image;
        d.expected = expected;
        return CsvParsingProblem.of(CsvParsingProblem.CsvParsingProblemType.UNPARSEABLE_RECORD, sourceName, "Unparseable record", d);
    }

    /**
     * Here image is the record's values rendered as a list string.
     */
    public static CsvParsingProblem schemaViolation(String sourceName, Source source, String image, List<String> schema) {
        final Details d = new Details();
        d.source = source;
        d.image = image;
        // The single expected alternative is the list of schema field names.
        d.expected = Arrays.asList(schema);
        return CsvParsingProblem.of(CsvParsingProblem.CsvParsingProblemType.SCHEMA_VIOLATION, sourceName, "Schema violation", d);
    }
}
