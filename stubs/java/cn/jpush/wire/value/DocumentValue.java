// Stand-in for the JPush SDK's cn.jpush.wire.value.DocumentValue (named by TypedValue): a document (JSON tree) value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class DocumentValue extends TypedValue {

    @Expose
    Object value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
