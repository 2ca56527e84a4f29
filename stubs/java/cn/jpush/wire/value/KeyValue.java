// Stand-in for the JPush SDK's cn.jpush.wire.value.KeyValue (named by TypedValue): a key value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;

public class KeyValue extends TypedValue {

    @Expose
    String value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
