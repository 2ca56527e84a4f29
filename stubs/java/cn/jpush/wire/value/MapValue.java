// Stand-in for the JPush SDK's cn.jpush.wire.value.MapValue (named by TypedValue): a map value.
package cn.jpush.wire.value;

import com.google.gson.jpush.annotations.Expose;
import java.util.Map;

public class MapValue extends TypedValue {

    @Expose
    Map<String, Object> value;

    @Override
    ValuePart buildPart(long ackSeq, String senderCustomId) {
        return new ValuePart(ackSeq, senderCustomId, value);
    }
}
