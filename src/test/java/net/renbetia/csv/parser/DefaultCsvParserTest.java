/*
 * Tests DefaultCsvParser through the CsvParser interface: the schema taken from the first record
 * or supplied by the caller, quoting, trimming options, problem reports with positions and
 * expected tokens, and CsvParsingFailure.enforce. Most tests use the parse helper, which fixes the
 * source name and turns both trimming options off, so only the behaviour under test varies.
 */
package net.renbetia.csv.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import net.renbetia.csv.parser.CsvParser.RecordsTrimming;
import net.renbetia.csv.parser.CsvParser.Separator;
import net.renbetia.csv.parser.CsvParser.Trimming;
import net.renbetia.csv.parser.CsvParsingProblem.CsvParsingProblemType;

public class DefaultCsvParserTest {

    private final CsvParser parser = new DefaultCsvParser();

    private CsvParsingResult parse(Separator separator, String source) {
        return parser.parse(separator, Trimming.Never, RecordsTrimming.Never, "test.csv", source);
    }

    @Test
    public void firstRecordIsTheSchemaForEachSeparator() {
        // Gives the delimiter text for each Separator so one source string can be built per
        // separator.
        final Map<Separator, String> delimiters = Map.of(Separator.Comma, ",", Separator.Semicolon, ";", Separator.Tab, "\t");
        for (Separator separator : Separator.values()) {
            final String d = delimiters.get(separator);
            // For Tab the source is "name\tage\nann\t31\nbob\t42\n"; even without records
            // trimming, the final line break adds no third record.
            final CsvParsingResult result = parse(separator, "name" + d + "age\nann" + d + "31\nbob" + d + "42\n");
            assertEquals(Arrays.asList("name", "age"), result.schema);
            assertEquals(Arrays.asList(Map.of("name", "ann", "age", "31"), Map.of("name", "bob", "age", "42")), result.records);
            assertEquals(0, result.problems.size());
        }
    }

    @Test
    public void externalSchemaReadsEveryRecordAsData() {
        // With a supplied schema, the first line "1;Oslo" is data, and the last line needs no line
        // break.
        final CsvParsingResult result = parser.parse(Separator.Semicolon, Trimming.Never, RecordsTrimming.Never, "test.csv", "1;Oslo\n2;Lyon", Arrays.asList("id", "city"));
        assertEquals(Arrays.asList(Map.of("id", "1", "city", "Oslo"), Map.of("id", "2", "city", "Lyon")), result.records);
        assertEquals(0, result.problems.size());
    }

    @Test
    public void quotedFieldsHoldDelimitersLineBreaksAndDoubledQuotes() {
        // The first field unescapes doubled quotes to say "hi", the second keeps a comma and a
        // line break inside quotes, and the trailing comma yields an empty third field, not a
        // missing key.
        final CsvParsingResult result = parse(Separator.Comma, "a,b,c\n\"say \"\"hi\"\"\",\"x,y\nz\",\n");
        assertEquals(Arrays.asList(Map.of("a", "say \"hi\"", "b", "x,y\nz", "c", "")), result.records);
    }

    @Test
    public void trimmingChoosesWhichFieldsAreTrimmed() {
        // Field u is unquoted " x " and q is quoted " y "; NonQuotedFields trims only u, while
        // Always trims both.
        final String source = "u,q\n x ,\" y \"\n";
        assertEquals(Map.of("u", " x ", "q", " y "), parser.parse(Separator.Comma, Trimming.Never, RecordsTrimming.Never, "test.csv", source).records.get(0));
        assertEquals(Map.of("u", "x", "q", " y "), parser.parse(Separator.Comma, Trimming.NonQuotedFields, RecordsTrimming.Never, "test.csv", source).records.get(0));
        assertEquals(Map.of("u", "x", "q", "y"), parser.parse(Separator.Comma, Trimming.Always, RecordsTrimming.Never, "test.csv", source).records.get(0));
    }

    @Test
    public void emptyLinesAtEndDropsOnlyTrailingEmptyRecords() {
        // EmptyLinesAtEnd drops only the two final ";" records, whose fields are all empty; the
        // middle one stays because data follows it, while Never keeps all five.
        final String source = "a;b\n1;2\n;\n3;4\n;\n;\n";
        final List<Map<String, String>> trimmed = parser.parse(Separator.Semicolon, Trimming.Never, RecordsTrimming.EmptyLinesAtEnd, "test.csv", source).records;
        assertEquals(Arrays.asList(Map.of("a", "1", "b", "2"), Map.of("a", "", "b", ""), Map.of("a", "3", "b", "4")), trimmed);
        assertEquals(5, parse(Separator.Semicolon, source).records.size());
    }

    @Test
    public void missingOrUnparseableSchemaStopsBeforeData() {
        final CsvParsingResult empty = parse(Separator.Comma, "");
        assertEquals(CsvParsingProblemType.MISSING_SCHEMA, empty.problems.get(0).type);

        final CsvParsingResult bad = parse(Separator.Comma, "a\"b,c\n1,2\n");
        assertEquals(1, bad.problems.size());
        assertEquals(CsvParsingProblemType.UNPARSEABLE_SCHEMA, bad.problems.get(0).type);
        assertEquals(1, bad.problems.get(0).details.source.beginLine);
        assertEquals(2, bad.problems.get(0).details.source.beginColumn);
        assertEquals("\"", bad.problems.get(0).details.image);
        assertEquals(0, bad.records.size());
    }

    @Test
    public void badRecordsAreReportedAndParsingGoesOn() {
        final CsvParsingResult result = parse(Separator.Semicolon, "h1;h2\n\"ab\"c;d\n1;2\n3;4;5\n6;7");
        assertEquals(Arrays.asList(Map.of("h1", "1", "h2", "2"), Map.of("h1", "6", "h2", "7")), result.records);
        assertEquals(2, result.problems.size());
        final CsvParsingProblem unparseable = result.problems.get(0);
        assertEquals(CsvParsingProblemType.UNPARSEABLE_RECORD, unparseable.type);
        assertEquals(2, unparseable.details.source.beginLine);
        assertEquals(5, unparseable.details.source.beginColumn);
        assertEquals("c", unparseable.details.image);
        assertEquals(Arrays.asList(Arrays.asList("<EOF>"), Arrays.asList("\";\""), Arrays.asList("<EOL>")), unparseable.details.expected);
        final CsvParsingProblem violation = result.problems.get(1);
        assertEquals(CsvParsingProblemType.SCHEMA_VIOLATION, violation.type);
        assertEquals(4, violation.details.source.beginLine);
        assertEquals("[3, 4, 5]", violation.details.image);
    }

    @Test
    public void enforceThrowsEveryProblem() {
        CsvParsingFailure.enforce(parse(Separator.Comma, "a\n1\n").problems);
        final List<CsvParsingProblem> problems = parse(Separator.Comma, "a\n1,2\n3,4\n").problems;
        try {
            CsvParsingFailure.enforce(problems);
            fail();
        } catch (CsvParsingFailure failure) {
            assertEquals(problems, failure.problems);
            assertTrue(failure.getMessage(), failure.getMessage().contains("SCHEMA_VIOLATION test.csv:3:1"));
        }
    }

    @Test
    public void quoteLeftOpenAtEndOfInputIsUnparseable() {
        // An unclosed quote runs to end of input, so only the record before it survives.
        final CsvParsingResult result = parse(Separator.Comma, "a,b\n1,2\n\"3,4\n");
        assertEquals(1, result.records.size());
        assertEquals(CsvParsingProblemType.UNPARSEABLE_RECORD, result.problems.get(0).type);
    }

    @Test
    public void everyKindOfLineBreakEndsARecord() {
        // CRLF, CR and LF each end a record, and the last line counts without a break: three
        // records.
        assertEquals(3, parse(Separator.Comma, "a,b\r\n1,2\r3,4\n5,6").records.size());
    }

}
