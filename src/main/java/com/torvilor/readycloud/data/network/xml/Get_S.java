package com.torvilor.readycloud.data.network.xml;

import com.torvilor.readycloud.data.network.xml.fs.Grab;

import java.io.StringReader;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Persister;

@Namespace(prefix = "xs", reference = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9")
@Root(name = "xs:get-s", strict = false)
public class Get_S {
    @Attribute(name = "resource-type")
    String resourceType;

    /**
     * Element text kept raw so getGrab can parse it separately.
     */
    @Text(required = false)
    String text;

    /**
     * Parses the text body as a second XML document into Grab, non-strict so unknown elements are
     * ignored; a text that does not parse as Grab throws.
     */
    public Grab getGrab() {
        StringReader xml = new StringReader(text);
        Persister persister = new Persister();
        Grab grab = null;

        try {
            grab = persister.read(Grab.class, xml, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return grab;
    }

    public String getText() {
        return text;
    }
}
