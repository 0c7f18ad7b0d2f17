package rules;

import org.json.JSONObject;

/**
 * Reads one rule object of the config: a condition group per URL part, under the keys
 * "protocol", "port", "path", "query" and "host".
 */
public class RuleParser {
    private final JSONObject rule;

    public RuleParser(JSONObject rule) {
        this.rule = rule;
    }

    public JsonHolder group(String key) {
        return new JsonHolder(rule.optJSONObject(key));
    }
}
