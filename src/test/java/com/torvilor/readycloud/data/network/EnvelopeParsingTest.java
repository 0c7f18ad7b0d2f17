package com.torvilor.readycloud.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvilor.readycloud.R;
import com.torvilor.readycloud.data.network.xml.Response;
import com.torvilor.readycloud.data.network.xml.XMLEnvelope;
import com.torvilor.readycloud.data.network.xml.fs.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/** The fs broker's answer, parsed by the converter that ReadyCloudClient gives Retrofit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EnvelopeParsingTest {
    private static final String NS = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9";

    private static XMLEnvelope parse(String xml) throws Exception {
        return (XMLEnvelope) SimpleXmlConverterFactory.create()
                .responseBodyConverter(XMLEnvelope.class, new Annotation[0], null)
                .convert(ResponseBody.create(MediaType.parse("text/xml"), xml));
    }

    @Test
    public void folderListingIsReadFromTheGrabText() throws Exception {
        String grab = "<grab r=\"/Photos\"><i n=\"a.jpg\" t=\"f\" m=\"1500000000\" s=\"12\"/><i n=\"Sub\" t=\"d\" m=\"1500000001\"/></grab>";
        XMLEnvelope envelope = parse("<xs:nml xmlns:xs=\"" + NS + "\"><xs:transaction><xs:response status=\"success\">"
                + "<xs:result><xs:get-s resource-type=\"FSGrabNode\"><![CDATA[" + grab + "]]></xs:get-s></xs:result>"
                + "</xs:response></xs:transaction></xs:nml>");

        Response response = envelope.getResponse();
        List<Node> nodes = response.getResult().getData().getGrab().getNodes();
        assertEquals(false, response.isFailed());
        assertEquals(2, nodes.size());
        assertEquals("a.jpg", nodes.get(0).getName());
        assertEquals(12, nodes.get(0).getSize());
        assertEquals("d", nodes.get(1).getType());
        assertEquals("ReadyCLOUD", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    @Test
    public void envelopeWithoutTransactionReadsAsFailed() throws Exception {
        assertTrue(parse("<xs:nml xmlns:xs=\"" + NS + "\"/>").getResponse().isFailed());
    }
}
