// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes a
// SoapObject as the method element (one unqualified child per property) and reads the response
// element back as a SoapObject whose properties are its children's texts.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.Writer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    protected void writeBody(Writer w) throws IOException {
        SoapObject so = (SoapObject) bodyOut;
        w.write("<n0:" + so.name + " xmlns:n0=\"" + escape(so.namespace) + "\">");
        for (int i = 0; i < so.names.size(); i++) {
            Object v = so.values.get(i);
            String n = so.names.get(i);
            w.write("<" + n + ">" + (v == null ? "" : escape(v.toString())) + "</" + n + ">");
        }
        w.write("</n0:" + so.name + ">");
    }

    @Override
    protected Object readBody(Element content) {
        SoapObject so = new SoapObject(content.getNamespaceURI(), content.getLocalName());
        for (Element c = firstChild(content); c != null; c = nextSibling(c)) {
            so.addProperty(c.getLocalName(), c.getTextContent());
        }
        return so;
    }

    /** The first child value of the response element (its text); a Fault reply is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject so = (SoapObject) bodyIn;
        return so == null || so.getPropertyCount() == 0 ? null : so.getProperty(0);
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
