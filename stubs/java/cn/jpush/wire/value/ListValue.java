// Stand-in for the JPush SDK's cn.jpush.wire.value.ListValue (named by TypedValue): a list value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;
import java.util.List;

public class ListValue extends TypedValue {

    @Expose
    List<Object> value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
