package unnamed;

/**
 * Turns a stored definition and its causes into the text that FindDTCsActivity shows: a heading,
 * then one " -" line for each cause.
 */
public final class TextHelper {

    public static String prepareDefinition(String definition) {
        return "DTC Definition: \n -" + definition;
    }

    /**
     * The stored causes are separated by "; ".
     */
    public static String prepareCauses(String causes) {
        return "Possible Cause: \n -" + causes.replace("; ", "\n -");
    }

    /**
     * Folds runs of spaces and tabs and trims the ends.
     */
    public static String format(String text) {
        return text.replaceAll("[ \\t]+", " ").trim();
    }
}
