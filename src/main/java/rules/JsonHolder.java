package rules;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group of conditions on one URL part: {"type": ALL|ANY|NONE|ALWAYS, "conditions": [...]}.
 * A missing group applies always.
 */
public class JsonHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Type { ALL, ANY, NONE, ALWAYS }

    private final Type type;
    private final List<Condition> conditions = new ArrayList<>();

    public JsonHolder(JSONObject group) {
        if (group == null) {
            type = Type.ALWAYS;
            return;
        }
        // A missing type means ALWAYS; an unknown name makes valueOf throw.
        type = Type.valueOf(group.optString("type", Type.ALWAYS.name()));
        JSONArray array = group.optJSONArray("conditions");
        // A missing array leaves the list empty, and entries that are not objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject condition = array.optJSONObject(i);
            if (condition != null) {
                conditions.add(new Condition(condition));
            }
        }
    }

    public Type getType() {
        return type;
    }

    public List<Condition> getConditions() {
        // This is a read-only view, so callers cannot change the group's conditions.
        return Collections.unmodifiableList(conditions);
    }
}
