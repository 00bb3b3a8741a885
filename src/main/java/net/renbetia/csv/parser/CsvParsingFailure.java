/*
 * Exception carrying one or more parsing problems; enforce turns a result's problem list into a
 * throw only when that list is non-empty.
 */
package net.renbetia.csv.parser;

import java.util.Arrays;
import java.util.List;

public class CsvParsingFailure extends RuntimeException {

    public final List<CsvParsingProblem> problems;

    public CsvParsingFailure(List<CsvParsingProblem> problems) {
        super("csv parsing problems: " + problems.toString());
        this.problems = problems;
    }

    public CsvParsingFailure(CsvParsingProblem problem) {
        // The message wraps the problem's text in a list so it reads like the message of the list
        // constructor.
        super("csv parsing problems: " + Arrays.asList(problem.toString()));
        this.problems = Arrays.asList(problem);
    }

    public static void enforce(List<CsvParsingProblem> problems) {
        if (problems.isEmpty()) {
            return;
        }
        throw new CsvParsingFailure(problems);
    }

}
