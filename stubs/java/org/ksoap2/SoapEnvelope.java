// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: a SOAP 1.1 envelope that writes its body
// and reads a reply body (or a Fault) back.
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes the whole request envelope around bodyOut. */
    public void write(Writer w) throws IOException {
        // Writes the markup as plain text to a Writer, whereas ksoap2 writes through an
        // XmlSerializer.
        w.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        w.write("<soap:Envelope xmlns:soap=\"" + ENV + "\">\n <soap:Body>");
        writeBody(w);
        w.write("</soap:Body></soap:Envelope>");
    }

    protected void writeBody(Writer w) throws IOException {
    }

    /** Reads a reply envelope: a Fault becomes a SoapFault in bodyIn, anything else goes to readBody. */
    public void parse(InputStream in) throws XmlPullParserException, IOException {
        // Reads the stream into a DOM, whereas ksoap2 reads from an XmlPullParser; any parse error
        // that is not an IOException is rethrown as XmlPullParserException.
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            root = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlPullParserException(e.getMessage());
        }
        Element body = firstChild(root);
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        if (body == null) {
            throw new XmlPullParserException("no SOAP Body in the reply");
        }
        Element content = firstChild(body);
        if (content != null && "Fault".equals(content.getLocalName()) && ENV.equals(content.getNamespaceURI())) {
            bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
        } else {
            bodyIn = content == null ? null : readBody(content);
        }
    }

    protected Object readBody(Element content) {
        return content;
    }

    protected static Element firstChild(Node n) {
        Node c = n.getFirstChild();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    protected static Element nextSibling(Node n) {
        Node c = n.getNextSibling();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    private static String childText(Element parent, String name) {
        for (Element c = firstChild(parent); c != null; c = nextSibling(c)) {
            if (name.equals(c.getLocalName())) {
                return c.getTextContent().trim();
            }
        }
        return null;
    }
}
