/*
 * Contract a grammar-based parser meets so DefaultCsvParser can pull one record at a time and,
 * after a syntax error, skip ahead to the next record.
 */
package net.renbetia.csv.parser;

import java.util.ArrayList;
import java.util.List;

import net.renbetia.csv.parser.javacc.ParseException;
import net.renbetia.csv.parser.javacc.Token;

public interface CsvParserSpi {

    /**
     * DefaultCsvParser treats a null return as end of input.
     */
    Record record(CsvParser.Trimming trimming) throws ParseException;

    Token skipToNextRecord() throws ParseException;

    public static class Record {

        public List<String> values;
        public Source source;

        /**
         * Gives a zero-width span at the given position with no values.
         */
        public static Record empty(int beginLine, int beginColumn) {
            final Record r = new Record();
            r.values = new ArrayList<>();
            r.source = Source.of(beginLine, beginColumn, beginLine, beginColumn);
            return r;
        }

    }

    public default void add(Record r, String field) {
        // A null field is dropped rather than stored, so the record ends up one value shorter.
        if (field == null) {
            return;
        }
        r.values.add(field);
    }

}
