// Stand-in for the JPush SDK's cn.jpush.wire.value.ShortValue (named by TypedValue): a short value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class ShortValue extends TypedValue {

    @Expose
    short value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
