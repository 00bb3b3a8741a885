/*
 * Reads CSV from standard input in the separator, trimming and records-trimming modes named by the
 * first three arguments, then prints the schema and each record as a map. Any further arguments
 * form an external schema, so every input line is data. Problems are enforced only after printing,
 * so parsed output appears before any failure.
 */
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import net.renbetia.csv.parser.CsvParser;
import net.renbetia.csv.parser.CsvParsingFailure;
import net.renbetia.csv.parser.CsvParsingResult;
import net.renbetia.csv.parser.DefaultCsvParser;

/**
 * java -cp target/classes example/ParseCsv.java SEPARATOR TRIMMING RECORDS_TRIMMING [FIELD...] < file.csv
 * <p>
 * Without FIELD names the first record is the schema; with them every record is data.
 */
public class ParseCsv {

    public static void main(String[] args) {
        // Arguments must match enum constant names exactly, e.g. Comma or Never; fewer than three
        // arguments or an unknown name fails before any input is read.
        final CsvParser.Separator separator = CsvParser.Separator.valueOf(args[0]);
        final CsvParser.Trimming trimming = CsvParser.Trimming.valueOf(args[1]);
        final CsvParser.RecordsTrimming recordsTrimming = CsvParser.RecordsTrimming.valueOf(args[2]);
        final InputStreamReader reader = new InputStreamReader(System.in);
        // "stdin" is the source name shown in problem messages; e.g. arguments "Comma Never Never
        // id city" give the schema [id, city].
        final CsvParsingResult result = args.length > 3
                ? new DefaultCsvParser().parse(separator, trimming, recordsTrimming, "stdin", reader, Arrays.asList(args).subList(3, args.length))
                : new DefaultCsvParser().parse(separator, trimming, recordsTrimming, "stdin", reader);
        System.out.println(result.schema);
        for (Map<String, String> record : result.records) {
            System.out.println(record);
        }
        // Throws CsvParsingFailure carrying every collected problem; with none it returns
        // normally.
        CsvParsingFailure.enforce(result.problems);
    }

}
