/*
 * Token type numbers and printable images for the semicolon grammar; the layout matches the comma
 * table and only the FIELD_DELIMITER image differs.
 */
package net.renbetia.csv.parser.javacc;

public interface SemicolonCsvParserConstants {
  int EOF = 0;
  int FIELD_DELIMITER = 1;
  int EOL = 2;
  int START_QUOTE = 3;
  int TEXTDATA = 4;
  int UNKNOWN = 5;
  int QUOTED_QUOTE = 6;
  int END_QUOTE = 7;
  int QUOTED_TEXTDATA = 8;
  int DEFAULT = 0;
  int IN_QUOTE = 1;

  String[] tokenImage = {
    "<EOF>",
    "\";\"",
    "<EOL>",
    "\"\\\"\"",
    "<TEXTDATA>",
    "<UNKNOWN>",
    "\"\\\"\\\"\"",
    "\"\\\"\"",
    "<QUOTED_TEXTDATA>",
  };
}
