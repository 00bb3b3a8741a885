/*
 * Defines the public parsing entry point. A caller picks a Separator, which builds the matching
 * grammar-based CsvParserSpi over a Reader and maps that grammar's token type numbers back to
 * printable images for problem reports. An implementation must supply the two Reader-based parse
 * methods; the String overloads wrap the text in a StringReader and delegate to them. Trimming is
 * passed to each record read, while RecordsTrimming decides whether trailing empty records are
 * dropped once input ends.
 */
package net.renbetia.csv.parser;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import net.renbetia.csv.parser.javacc.CommaCsvParser;
import net.renbetia.csv.parser.javacc.CommaCsvParserConstants;
import net.renbetia.csv.parser.javacc.SemicolonCsvParser;
import net.renbetia.csv.parser.javacc.SemicolonCsvParserConstants;
import net.renbetia.csv.parser.javacc.TabCsvParser;
import net.renbetia.csv.parser.javacc.TabCsvParserConstants;

public interface CsvParser {

    /**
     * Each constant pairs a parser class with its own constants table, so tokenImage must be given
     * a token type produced by the parser built by the same constant.
     */
    public enum Separator {
        Semicolon() {

            @Override
            public CsvParserSpi parser(Reader reader) {
                return new SemicolonCsvParser(reader);
            }

            @Override
            public String tokenImage(int tokenType) {
                // The table holds nine entries, so a type outside 0 to 8 throws
                // ArrayIndexOutOfBoundsException.
                return SemicolonCsvParserConstants.tokenImage[tokenType];
            }

        },
        Comma() {

            @Override
            public CsvParserSpi parser(Reader reader) {
                return new CommaCsvParser(reader);
            }

            @Override
            public String tokenImage(int tokenType) {
                return CommaCsvParserConstants.tokenImage[tokenType];
            }

        },
        Tab() {

            @Override
            public CsvParserSpi parser(Reader reader) {
                return new TabCsvParser(reader);
            }

            @Override
            public String tokenImage(int tokenType) {
                return TabCsvParserConstants.tokenImage[tokenType];
            }

        };

        public abstract CsvParserSpi parser(Reader reader);

        public abstract String tokenImage(int tokenType);

    }

    public enum Trimming {
        Never, NonQuotedFields, Always
    }

    public enum RecordsTrimming {
        Never, EmptyLinesAtEnd
    }

    /**
     * In DefaultCsvParser the first record of the input becomes the schema and later records are
     * data.
     */
    CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, Reader reader);

    /**
     * In DefaultCsvParser every record, including the first, is data and must have exactly
     * externalSchema.size() fields.
     */
    CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, Reader reader, List<String> externalSchema);

    default CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, String source) {
        return this.parse(format, trimming, recordsTrimming, sourceName, new StringReader(source));
    }

    default CsvParsingResult parse(Separator format, Trimming trimming, RecordsTrimming recordsTrimming, String sourceName, String source, List<String> externalSchema) {
        return this.parse(format, trimming, recordsTrimming, sourceName, new StringReader(source), externalSchema);
    }

}
