package rules;

import java.io.Serializable;

/**
 * One URL rule: a condition group for each URL part.
 */
public class Rule implements Serializable {
    private static final long serialVersionUID = 1L;

    private final JsonHolder protocol;
    private final JsonHolder port;
    private final JsonHolder path;
    private final JsonHolder query;
    private final JsonHolder host;

    public Rule(RuleParser parser) {
        // All five groups have the same type, so this order must match the private constructor's;
        // reordering would silently swap URL parts.
        this(parser.group("protocol"), parser.group("port"), parser.group("path"), parser.group("query"),
                parser.group("host"));
    }

    private Rule(JsonHolder protocol, JsonHolder port, JsonHolder path, JsonHolder query, JsonHolder host) {
        this.protocol = protocol;
        this.port = port;
        this.path = path;
        this.query = query;
        this.host = host;
    }

    // The groups never change, so the copy shares them.
    public Rule copy() {
        return new Rule(protocol, port, path, query, host);
    }

    public JsonHolder getProtocol() {
        return protocol;
    }

    public JsonHolder getPort() {
        return port;
    }

    public JsonHolder getPath() {
        return path;
    }

    public JsonHolder getQuery() {
        return query;
    }

    public JsonHolder getHost() {
        return host;
    }
}
