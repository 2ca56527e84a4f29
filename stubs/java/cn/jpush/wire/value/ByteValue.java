// Stand-in for the JPush SDK's cn.jpush.wire.value.ByteValue (named by TypedValue): a byte value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class ByteValue extends TypedValue {

    @Expose
    byte value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
