/*
 * Mutable container returned by every parse call; problems accumulate alongside the records that
 * did map, so one result can hold both.
 */
package net.renbetia.csv.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CsvParsingResult {

    public List<CsvParsingProblem> problems;
    /**
     * Field names in column order; each record maps these names to that record's field values.
     */
    public List<String> schema;
    public List<Map<String, String>> records;

    public static CsvParsingResult empty() {
        final CsvParsingResult res = new CsvParsingResult();
        res.problems = new ArrayList<>();
        res.schema = new ArrayList<>();
        res.records = new ArrayList<>();
        return res;
    }

    public static CsvParsingResult withSchema(List<String> schema) {
        final CsvParsingResult res = new CsvParsingResult();
        res.problems = new ArrayList<>();
        // Stores the caller's list itself rather than a copy.
        res.schema = schema;
        res.records = new ArrayList<>();
        return res;
    }

}
