// Stand-in for the JPush SDK's cn.jpush.wire.value.BinaryValue (named by TypedValue): a binary value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class BinaryValue extends TypedValue {

    @Expose
    byte[] value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
