package rules;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One test on a URL part: {"operator": CONTAINS|STARTS_WITH|ENDS_WITH|EQUALS, "value": "...",
 * "caseInsensitive": bool, "negated": bool}.
 */
public class Condition implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Operator { CONTAINS, STARTS_WITH, ENDS_WITH, EQUALS }

    private final Operator operator;
    private final String value;
    private final boolean caseInsensitive;
    private final boolean negated;

    public Condition(JSONObject condition) {
        // A missing operator reads as "", and that or any unknown or lower-case name makes valueOf
        // throw, so the whole condition fails.
        operator = Operator.valueOf(condition.optString("operator"));
        // Missing flags default to false.
        caseInsensitive = condition.optBoolean("caseInsensitive");
        negated = condition.optBoolean("negated");
        // The URL part is lower-cased for a case-insensitive test, so the value is too.
        String text = condition.optString("value");
        // A missing value becomes the empty string.
        value = caseInsensitive ? text.toLowerCase() : text;
    }

    public Operator getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public boolean isNegated() {
        return negated;
    }
}
