/*
 * Deserializes JSON into one of a family of value subclasses chosen by an integer classifier, and
 * wraps a value into an Envelope for sending. One static Gson parses every value, while each value
 * carries its own sequence and ackSequence, which encode hands on together with the part the
 * subclass builds.
 */
package cn.jpush.wire.value;

import cn.jpush.wire.protocol.packet.Envelope;

public abstract class TypedValue {

	/**
	 * Built once in the static initializer below and printed in front of any classifier that
	 * fromJson cannot map.
	 */
	private static final String errorPrefix;

	static {

		char[] charArray = "".toCharArray();
		int length = charArray.length;
		// XOR each character with a rolling five-value key
		for (int position = 0; position < length; position++) {
			char encoded = charArray[position];
			int mask;
			// The mask repeats every five characters: positions 0, 5 and 10 use 126, position 1
			// uses 80, and position 4 uses 38.
			switch (position % 5) {
			case 0:
				mask = 126;
				break;

			case 1:
				mask = 80;
				break;

			case 2:
				mask = 100;
				break;

			case 3:
				mask = 108;
				break;

			default:
				mask = 38;
				break;
			}
			charArray[position] = (char) (encoded ^ mask);
		}
		errorPrefix = new String(charArray).intern();
	}

    protected	@com.google.gson.jpush.annotations.Expose	long	sequence	=	0;
    protected	@com.google.gson.jpush.annotations.Expose	long		ackSequence 		=	0;

    static protected	com.google.gson.jpush.Gson	gson	=	new com.google.gson.jpush.GsonBuilder().a().create();

    public static TypedValue fromJson(String json, int typeClassifier) {

        Class<?> typeClass = null;
        // Unlisted classifiers such as 13 or 20 fall to the default, print a line and return null,
        // so callers must check the result; classifier 6, for example, reads the JSON into
        // IntValue.
        switch (typeClassifier) {
            case 1: typeClass = NullValue.class; break;
            case 2: typeClass = BooleanValue.class; break;
            case 3: typeClass = StringValue.class; break;
            case 4: typeClass = NumberValue.class; break;

            case 5: typeClass = ByteValue.class; break;
            case 6: typeClass = IntValue.class; break;
            case 7: typeClass = ShortValue.class; break;
            case 8: typeClass = LongValue.class; break;
            case 9: typeClass = DoubleValue.class; break;

            case 10: typeClass = ArrayValue.class; break;
            case 11: typeClass = ListValue.class; break;
            case 12: typeClass = MapValue.class; break;
            case 34: typeClass = ObjectValue.class; break;
            case 35: typeClass = DocumentValue.class; break;
            case 36: typeClass = KeyValue.class; break;

            case 32: typeClass = MessageValue.class; break;

            case 31: typeClass = FloatValue.class; break;

            case 18: typeClass = BinaryValue.class; break;
            case 19: typeClass = DateValue.class; break;
            case 23: typeClass = UriValue.class; break;

            case 33: typeClass = EnumValue.class; break;

            default: System.out.println(errorPrefix + typeClassifier); return null;
        }
        return (TypedValue) gson.fromJson(json, typeClass);
    }

    abstract ValuePart    buildPart(long ackSeq, String senderCustomId);
    /**
     * The sequence goes on the Envelope itself, while ackSequence and the sender id go to the
     * subclass's buildPart.
     */
    public final Envelope encode(String senderCustomId) {
        return  new Envelope(sequence, this.buildPart(ackSequence, senderCustomId));
    }
}
