/*
 * Turns records pulled from a Separator-specific CsvParserSpi into name-to-value maps. The
 * overload without a schema reads the first record as the header, then hands the same parser to
 * the private loop, so data parsing resumes right after the header. The overload with an external
 * schema starts that loop on the first record. The loop keeps going past bad records, collecting
 * problems instead of throwing, and returns only when the parser reports end of input.
 */
package net.renbetia.csv.parser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.renbetia.csv.parser.javacc.ParseException;

public class DefaultCsvParser implements CsvParser {

    @Override
    public CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, Reader reader) {
        final CsvParserSpi parser = format.parser(reader);
        final CsvParsingResult result = CsvParsingResult.empty();
        try {
            final CsvParserSpi.Record record = parser.record(trimming);
            // Input with no header record is reported as a missing schema, and the result has no
            // records.
            if (record == null) {
                result.problems.add(CsvParsingProblems.noSchema(sourceName));
                return result;
            }
            // Header names are taken as parsed, so the chosen trimming applies to them too.
            result.schema = record.values;
            final CsvParsingResult dataResult = parse(format, trimming, recordsTrimming, sourceName, parser, result.schema);
            // Replaces the problems list, which is still empty at this point.
            result.problems = dataResult.problems;
            result.records = dataResult.records;
            return result;
        } catch (ParseException ex) {
            // currentToken is the last token consumed; its next token is the one that failed, so
            // the span and image point at the offending text.
            final Source s = Source.of(ex.currentToken.next.beginLine, ex.currentToken.next.beginColumn, ex.currentToken.next.endLine, ex.currentToken.next.endColumn);
            final List<List<String>> expectedOneOf = new ArrayList<>();
            // Each expected sequence of token type numbers is rendered through the separator's
            // table; for Comma, type 1 becomes the quoted comma image.
            for (int[] expectedTokenSequence : ex.expectedTokenSequences) {
                final List<String> expected = new ArrayList<>();
                for (int e : expectedTokenSequence) {
                    expected.add(format.tokenImage(e));
                }
                expectedOneOf.add(expected);
            }
            // A header syntax error ends the parse, and no data records are read.
            result.problems.add(CsvParsingProblems.unparseableSchema(sourceName, s, ex.currentToken.next.image, expectedOneOf));
            return result;
        }
    }

    @Override
    public CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, Reader reader, List<String> externalSchema) {
        return parse(format, trimming, recordsTrimming, sourceName, format.parser(reader), externalSchema);
    }

    private static CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, CsvParserSpi parser, List<String> externalSchema) {
        final CsvParsingResult result = CsvParsingResult.withSchema(externalSchema);
        do {
            try {
                final CsvParserSpi.Record recordOrNull = parser.record(trimming);
                if (recordOrNull == null) {
                    // drop trailing records whose fields are all empty
                    while (RecordsTrimming.EmptyLinesAtEnd == recordsTrimming && !result.records.isEmpty() && result.records.get(result.records.size() - 1).values().stream().allMatch(f -> f.isEmpty())) {
                        result.records.remove(result.records.size() - 1);
                    }
                    return result;
                }
                // A record whose field count differs from the schema is reported and skipped;
                // continue goes to the while(true) test, so parsing goes on.
                if (recordOrNull.values.size() != externalSchema.size()) {
                    result.problems.add(CsvParsingProblems.schemaViolation(sourceName, recordOrNull.source, recordOrNull.values.toString(), externalSchema));
                    continue;
                }
                // If schema names repeat, the later column's value wins. ConcurrentHashMap rejects
                // null keys and values, so a null schema name throws NullPointerException.
                final Map<String, String> values = new ConcurrentHashMap<>();
                for (int i = 0; i != recordOrNull.values.size(); ++i) {
                    final String fieldName = externalSchema.get(i);
                    final String fieldValue = recordOrNull.values.get(i);
                    values.put(fieldName, fieldValue);
                }
                result.records.add(values);
            } catch (ParseException ex) {
                final Source s = Source.of(ex.currentToken.next.beginLine, ex.currentToken.next.beginColumn, ex.currentToken.next.endLine, ex.currentToken.next.endColumn);
                final List<List<String>> expectedOneOf = new ArrayList<>();
                for (int[] expectedTokenSequence : ex.expectedTokenSequences) {
                    final List<String> expected = new ArrayList<>();
                    for (int e : expectedTokenSequence) {
                        expected.add(format.tokenImage(e));
                    }
                    expectedOneOf.add(expected);
                }
                result.problems.add(CsvParsingProblems.unparseableRecord(sourceName, s, ex.currentToken.next.image, expectedOneOf));
                // resume parsing at the next record
                try {
                    // A ParseException from skipping is swallowed, and the loop then tries the
                    // next record anyway.
                    parser.skipToNextRecord();
                } catch (ParseException ex2) {
                }
            }
        } while (true);
    }

}
