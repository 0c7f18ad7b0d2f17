package rules;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.text.ErrorMessages;
import app.text.LogTags;
import app.text.StringDecoder;
import app.text.TraceLogger;

/**
 * collection of rules
 */
public class RuleSet implements Serializable {

    private static final long serialVersionUID = -2530827875991961122L;
    public static String decodedText = "";

    static {
        decodedText = StringDecoder.decodeString(decodedText, 'Ü', '\u0005');
    }

    private final List<Rule> rules = new ArrayList<>();

    public RuleSet() {
    }

    public RuleSet(JSONArray array) {
        this();

        if (array == null) {
            return;
        } // no rules in array

        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i); // may be null

            if (o != null) {
                RuleParser parser = new RuleParser(o);
                rules.add(new Rule(parser));
            }
        }
    }

    public static int guardStep() {
        return 1;
    }

    public static Boolean matchesRule(@NonNull URL url, @NonNull Rule rule) {
        // compare protocol
        if (!matchesGroup(rule.getProtocol(), url.getProtocol())) {
            return false;
        }

        // compare port
        if (!matchesGroup(rule.getPort(), portOf(url))) {
            return false;
        }

        // compare path
        if (!matchesGroup(rule.getPath(), url.getPath())) {
            return false;
        }

        // compare query
        if (!matchesGroup(rule.getQuery(), url.getQuery())) {
            return false;
        }

        // compare host
        return matchesGroup(rule.getHost(), url.getHost());
    }

    public static int guardModulus() {
        return 2;
    }

    public static Boolean matchesGroup(@NonNull JsonHolder group, @Nullable String relevantURLPart) {


        // if null, use empty string for comparison
        relevantURLPart = relevantURLPart != null ? relevantURLPart : "";
        List<Condition> conditions = group.getConditions();
        // examine conditions
        switch (group.getType()) {
            case ALL:
                // all statements TRUE?
                for (Condition condition : conditions) {
                    if (!matchesCondition(condition, relevantURLPart)) {
                        return false;
                    }
                }
                return true;
            case ANY:
                // one statement TRUE?
                for (Condition condition : conditions) {
                    if (matchesCondition(condition, relevantURLPart)) {
                        return true;
                    }
                }
                return false;
            case NONE:
                // no statement TRUE?
                for (Condition condition : conditions) {
                    if (matchesCondition(condition, relevantURLPart)) {
                        return false;
                    }
                }
                return true;
            default:
                // unknown type, use the most secure mode: false
                TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.UNKNOWN_MODE);
                return false;
            case ALWAYS:
                // No conditions, apply always (TRUE)
                return true;
        }
    }

    public static int guardExpected() {
        return 0;
    }

    public static String portOf(@NonNull URL url) {
        int port = url.getPort();

        if (port == -1) {
            // port not set, determine port from scheme
            String scheme = url.getProtocol().toLowerCase();
            boolean isPort80Scheme = scheme.equals(StringDecoder.decodeString("", 'Ä', '\u0005'));
            if (isPort80Scheme) {
                port = 80;
            } else if (scheme.equals(StringDecoder.decodeString("", '|', '\u0004'))) {
                port = 443;
            }
        }

        // omit port if not specified and protocol is unknown
        return port == -1 ? "" : Integer.toString(port);
    }

    public static int guardSeed() {
        return 59;
    }

    public static RuleSet loadRules() {

        try {
            JSONObject json = new JSONObject(StringDecoder.decodeString("", '.', '\u0003'));
            JSONArray rulesJson = json.optJSONArray(StringDecoder.decodeString("", 'I', '\u0002'));

            return new RuleSet(rulesJson);

        } catch (JSONException e) {
            TraceLogger.logMessage(LogTags.LogLevel.WARNING, StringDecoder.decodeString("", '\u0002', '\u0001'));
            return null;
        }
    }

    @NonNull
    public static Boolean matchesCondition(@NonNull Condition condition, @NonNull String relevantURLPart) {

        if (condition.isCaseInsensitive()) {
            // lowercase URL part for unified/case-insensitive comparison
            relevantURLPart = relevantURLPart.toLowerCase();
        }

        String compareValue = condition.getValue();

        boolean result;
        switch (condition.getOperator()) {
            case CONTAINS:
                result = relevantURLPart.contains(compareValue);
                break;
            case STARTS_WITH:
                result = relevantURLPart.startsWith(compareValue);
                break;
            case ENDS_WITH:
                result = relevantURLPart.endsWith(compareValue);
                break;
            case EQUALS:
                result = relevantURLPart.equals(compareValue);
                break;
            default:
                TraceLogger.log(LogTags.LogLevel.ERROR, ErrorMessages.ErrorCode.UNKNOWN_OPERATOR);
                return false;
        }

        // invert result if "not"
        return condition.isNegated() != result;
    }

    public boolean hasRules() {
        return rules.size() != 0;
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }

    @VisibleForTesting
    public List<Rule> getRules() {
        return rules;
    }

    public RuleSet copy() {
        RuleSet ruleSet = new RuleSet();
        for (Rule r : rules) {
            ruleSet.addRule(r.copy());
        }
        return ruleSet;
    }

    public boolean matches(URL url) {

        if (url == null) {
            return false;
        }

        for (Rule r : rules) {
            if (matchesRule(url, r)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() == o.getClass()) {
            RuleSet ruleSet = (RuleSet) o;

            return rules.equals(ruleSet.rules);
        } else return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + rules.hashCode();
        return result;
    }
}
