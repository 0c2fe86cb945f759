/*
 * Links to a meter over a framed stream, encoding requests and decoding replies as BER against a
 * schema built in the constructor, and mirrors the meter's parameters into a ParameterTree.
 * Outgoing calls (setParameter, queryPath, requestVersion) build one GlowMessage root element,
 * wrap it, place it under "Root", encode it and send it in a command 0 frame carrying the
 * session's app bytes. Incoming stream bytes go to the frame decoder, and onFrame turns data
 * frames into JSON, then into a GlowMessage, then into tree updates. The tree calls back onNode
 * and onNodeUpdate, and these route to handler while StreamChannel.state is 0 and to listener
 * otherwise. start must run before traffic flows, and disconnect stops the keep-alive and closes
 * every channel.
 */
package lorviDex.meter;

import lorviDex.asn.AsnType;
import lorviDex.asn.ChoiceType;
import lorviDex.asn.PrimitiveType;
import lorviDex.asn.SequenceOfType;
import lorviDex.asn.SequenceType;
import lorviDex.asn.SetType;
import lorviDex.ber.BerCodec;
import lorviDex.ber.BerElement;
import lorviDex.buffer.ByteReader;
import lorviDex.net.Channel;
import lorviDex.channel.ChannelListener;
import lorviDex.channel.PacketChannel;
import lorviDex.channel.StreamChannel;
import lorviDex.device.AddressFormat;
import lorviDex.device.DeviceInfo;
import lorviDex.events.ConnectionListener;
import lorviDex.framing.Frame;
import lorviDex.framing.FrameDecoder;
import lorviDex.framing.FrameHandler;
import lorviDex.framing.FrameWriter;
import lorviDex.glow.GlowHeader;
import lorviDex.glow.GlowMessage;
import lorviDex.glow.GlowRegistry;
import lorviDex.json.JsonException;
import lorviDex.json.JsonObject;
import lorviDex.json.JsonValue;
import lorviDex.keepalive.KeepAlive;
import lorviDex.status.StatusListener;
import lorviDex.transport.Client;
import lorviDex.transport.ConnectOptions;
import lorviDex.transport.Transports;

import java.net.InetAddress;
import java.util.List;

public final class MeterConnection extends Client<MeterConnection> implements MeterLink, ParameterTree.Callback, ConnectionListener, StatusListener {
	
	/**
	 * Passes each datagram from the dispatcher channel straight to listener.onPacket, with no
	 * framing or BER decoding, and drops it when no listener is set.
	 */
	final class PacketListener implements ChannelListener {
		
		@Override
		public final void onReceive(final byte[] data, final int length, final InetAddress from, final int port) {
			if (MeterConnection.this.listener != null) {
				MeterConnection.this.listener.onPacket(data, length);
			}
		}
		
		@Override
		public final void onClosed() {}
	}
	
	/**
	 * Packet channel whose data reaches listener.onPacket raw; the constructor polls it at
	 * interval 1200.
	 */
	public final PacketChannel dispatcher;
	
	private final PacketListener receiver;
	
	/**
	 * Stream that carries every framed request and reply; this connection listens on it for bytes
	 * and state changes.
	 */
	public final StreamChannel transport;
	
	/**
	 * Gets nodes and paths while StreamChannel.state is 0. It is not null-checked, so it must be
	 * set before frames arrive in that state.
	 */
	public NodeHandler handler;
	
	private final BerCodec codec;
	
	/**
	 * Its appBytes array goes into the header of every outgoing data frame, with the count stored
	 * as a byte.
	 */
	private final GlowHeader sessionInfo;
	
	private final FrameDecoder frameCodec;
	
	public final ParameterTree tree;
	
	public final KeepAlive keepAliveTimer;
	
	/**
	 * Filled from the "sonicview/identity/product" value, but only while StreamChannel.state is 0.
	 */
	public String productName;
	
	public String versionString;
	
	/**
	 * When non-null at disconnect, its address is written to the meter's disconnect setting.
	 */
	public DeviceInfo ipAddress;
	
	public MeterListener listener;
	
	/**
	 * The schema is built bottom-up: Value and MinMax choices, then contents sets, then Parameter,
	 * Command and Node, then the recursive collections, then the root types. Types must exist
	 * before the fields that refer to them.
	 */
	public MeterConnection() {
		super();
		codec = new BerCodec();
		sessionInfo = new GlowHeader();
		dispatcher = new MeterDataChannel();
		receiver = new PacketListener();
		tree = new ParameterTree(this);
		new GlowRegistry();
		codec.schema.lenient = true;
		// Each alternative pairs a name with a universal tag number from ASN.1: 2 INTEGER, 12
		// UTF8String, 1 BOOLEAN, 4 OCTET STRING, 5 NULL.
		ChoiceType valueType = new ChoiceType();
		valueType.name = "Value";
		valueType.addChoice(new AsnType.Field("integer", new PrimitiveType(2)));
		valueType.addChoice(new AsnType.Field("string", new PrimitiveType(12)));
		valueType.addChoice(new AsnType.Field("boolean", new PrimitiveType(1)));
		valueType.addChoice(new AsnType.Field("octets", new PrimitiveType(4)));
		valueType.addChoice(new AsnType.Field("null", new PrimitiveType(5)));
		ChoiceType minMaxType = new ChoiceType();
		minMaxType.name = "MinMax";
		minMaxType.addChoice(new AsnType.Field("integer", new PrimitiveType(2)));
		minMaxType.addChoice(new AsnType.Field("null", new PrimitiveType(5)));
		// The third argument of each Field is its context tag number. The numbering runs 0 to 14
		// and then jumps to 17 and 18, so tags 15 and 16 match no field here.
		SetType paramContents = new SetType();
		paramContents.name = "ParameterContents";
		paramContents.addField(new AsnType.Field("identifier", new PrimitiveType(12), 0));
		paramContents.addField(new AsnType.Field("description", new PrimitiveType(12), 1));
		paramContents.addField(new AsnType.Field("value", valueType, 2));
		paramContents.addField(new AsnType.Field("minimum", minMaxType, 3));
		paramContents.addField(new AsnType.Field("maximum", minMaxType, 4));
		paramContents.addField(new AsnType.Field("access", new PrimitiveType(2), 5));
		paramContents.addField(new AsnType.Field("format", new PrimitiveType(12), 6));
		paramContents.addField(new AsnType.Field("enumeration", new PrimitiveType(12), 7));
		paramContents.addField(new AsnType.Field("factor", new PrimitiveType(2), 8));
		paramContents.addField(new AsnType.Field("isOnline", new PrimitiveType(1), 9));
		paramContents.addField(new AsnType.Field("formula", new PrimitiveType(12), 10));
		paramContents.addField(new AsnType.Field("step", new PrimitiveType(2), 11));
		paramContents.addField(new AsnType.Field("default", valueType, 12));
		paramContents.addField(new AsnType.Field("type", new PrimitiveType(2), 13));
		paramContents.addField(new AsnType.Field("streamIdentifier", new PrimitiveType(2), 14));
		paramContents.addField(new AsnType.Field("schemaIdentifiers", new PrimitiveType(12), 17));
		paramContents.addField(new AsnType.Field("templateReference", new PrimitiveType(13), 18));
		// Tag class 1 is BER's application class, so Parameter is application tag 1. Node,
		// Command, ElementCollection, QualifiedParameter, QualifiedNode, RootElementCollection and
		// Root follow the same pattern with their own numbers.
		SequenceType parameterType = new SequenceType();
		parameterType.name = "Parameter";
		parameterType.tag.tagClass = 1;
		parameterType.tag.number = 1;
		parameterType.flags = AsnType.INDEFINITE;
		parameterType.addField(new AsnType.Field("number", new PrimitiveType(2), 0));
		parameterType.addField(new AsnType.Field("contents", paramContents, 1));
		SequenceType commandType = new SequenceType();
		commandType.name = "Command";
		commandType.tag.tagClass = 1;
		commandType.tag.number = 2;
		commandType.flags = AsnType.INDEFINITE;
		commandType.addField(new AsnType.Field("number", new PrimitiveType(2), 0));
		// The options field has no context tag of its own. Its only choice, dirFieldMask, is
		// tagged 1.
		commandType.addField(new AsnType.Field("options", new ChoiceType().addChoice(new AsnType.Field("dirFieldMask", new PrimitiveType(2), 1))));
		SetType nodeContents = new SetType();
		nodeContents.name = "NodeContents";
		nodeContents.addField(new AsnType.Field("identifier", new PrimitiveType(12), 0));
		nodeContents.addField(new AsnType.Field("description", new PrimitiveType(12), 1));
		nodeContents.addField(new AsnType.Field("isRoot", new PrimitiveType(1), 2));
		nodeContents.addField(new AsnType.Field("isOnline", new PrimitiveType(1), 3));
		nodeContents.addField(new AsnType.Field("schemaIdentifiers", new PrimitiveType(12), 4));
		nodeContents.addField(new AsnType.Field("templateReference", new PrimitiveType(13), 5));
		SequenceType nodeType = new SequenceType();
		nodeType.name = "Node";
		nodeType.tag.tagClass = 1;
		nodeType.tag.number = 3;
		nodeType.flags = AsnType.INDEFINITE;
		nodeType.addField(new AsnType.Field("number", new PrimitiveType(2), 0));
		nodeType.addField(new AsnType.Field("contents", nodeContents, 1));
		ChoiceType elementType = new ChoiceType();
		elementType.name = "Element";
		elementType.addChoice(new AsnType.Field("parameter", parameterType));
		elementType.addChoice(new AsnType.Field("node", nodeType));
		elementType.addChoice(new AsnType.Field("command", commandType));
		// A SequenceOfType stored as a SequenceType. Each item is an Element at context tag 0, and
		// the collection is application tag 4.
		SequenceType elementCollection = new SequenceOfType(new AsnType.Field("Element", elementType, 0));
		elementCollection.name = "ElementCollection";
		elementCollection.tag.tagClass = 1;
		elementCollection.tag.number = 4;
		// Children are added only now because the types recurse: Node and Parameter hold an
		// ElementCollection of Elements, and Element in turn holds Node and Parameter.
		nodeType.addField(new AsnType.Field("children", elementCollection, 2));
		parameterType.addField(new AsnType.Field("children", elementCollection, 2));
		SequenceType qualifiedParameterType = new SequenceType();
		qualifiedParameterType.name = "QualifiedParameter";
		qualifiedParameterType.tag.tagClass = 1;
		qualifiedParameterType.tag.number = 9;
		qualifiedParameterType.fields.add(new AsnType.Field("path", new PrimitiveType(13), 0));
		qualifiedParameterType.fields.add(new AsnType.Field("contents", paramContents, 1));
		qualifiedParameterType.fields.add(new AsnType.Field("children", elementCollection, 2));
		SequenceType qualifiedNodeType = new SequenceType();
		qualifiedNodeType.name = "QualifiedNode";
		qualifiedNodeType.tag.tagClass = 1;
		qualifiedNodeType.tag.number = 10;
		qualifiedNodeType.fields.add(new AsnType.Field("path", new PrimitiveType(13), 0));
		qualifiedNodeType.fields.add(new AsnType.Field("contents", nodeContents, 1));
		qualifiedNodeType.fields.add(new AsnType.Field("children", elementCollection, 2));
		// A bare Element is untagged here. QualifiedNode and QualifiedParameter are told apart by
		// their application tags, 10 and 9.
		ChoiceType rootElementType = new ChoiceType();
		rootElementType.name = "RootElement";
		rootElementType.addChoice(new AsnType.Field("element", elementType));
		rootElementType.addChoice(new AsnType.Field("qualifiedNode", qualifiedNodeType));
		rootElementType.addChoice(new AsnType.Field("qualifiedParameter", qualifiedParameterType));
		SequenceOfType rootElementCollection = new SequenceOfType(new AsnType.Field("RootElement", rootElementType, 0));
		rootElementCollection.flags = AsnType.INDEFINITE;
		rootElementCollection.name = "RootElementCollection";
		rootElementCollection.tag.tagClass = 1;
		rootElementCollection.tag.number = 11;
		// Only RootElementCollection and Root are registered. Every other type is reached through
		// their fields, and finish is called once both are in place.
		codec.schema.register(rootElementCollection);
		ChoiceType rootType = new ChoiceType();
		rootType.name = "Root";
		rootType.tag.tagClass = 1;
		rootType.tag.number = 0;
		rootType.addChoice(new AsnType.Field("elements", rootElementCollection));
		codec.schema.register(rootType);
		codec.schema.finish();
		final FrameHandler frameSource = new FrameHandler(this);
		frameCodec = new FrameDecoder(frameSource);
		// The values 5000 and 0L go unchanged into the transport's ConnectOptions, and the
		// transport is created with 9000.
		final ConnectOptions options = new ConnectOptions(5000, 0L);
		this.transport = Transports.create(9000, options);
		this.transport.addListener(this);
		this.dispatcher.addListener(this.receiver);
		this.dispatcher.interval = 1200;
		// A static field, so each MeterConnection built replaces the array set by an earlier one.
		StreamChannel.channels = new Channel[] { this.transport, this.dispatcher };
		// Pings are frames with command 1 and an empty payload. onFrame drops incoming command 1
		// frames and treats command 2 as the reply that refreshes lastResponse.
		this.keepAliveTimer = new KeepAlive(this.transport, this, 10000, 4000) {
			
			@Override
			public final byte[] pingPayload() {
				// A frame with command 1, no app bytes and an empty payload.
				final Frame ka = new Frame();
				ka.command = 1;
				return FrameWriter.encode(ka, new byte[0]);
			}
		};
	}
	
	@Override
	public final void disconnect() {
		this.keepAliveTimer.stop();
		if (this.ipAddress != null) {
			try {
				// The address passes through AddressFormat.convert twice. If the tree does not yet
				// know the path, setParameter sends nothing, and a JsonException is dropped.
				this.setParameter("sonicview/meter_application/setting/sv_meter_ip_disconnect", AddressFormat.convert(AddressFormat.convert(this.ipAddress.address)));
			}
			catch (JsonException e) {}
		}
		StreamChannel.closeAll();
	}
	
	/**
	 * Asks for the root directory with a bare command element. The reply is handled by onFrame
	 * like any other data frame.
	 */
	public final void requestVersion() {
		final GlowMessage.RootElement req = new GlowMessage.RootElement();
		req.command = newDirectoryRequest();
		try {
			this.sendRequest(wrapRequest(req));
		}
		catch (JsonException e) {}
	}
	
	/**
	 * Turns a slash path into numeric ids via tree.pathOf. An unknown path returns quietly with
	 * nothing sent, so values set before the tree has learned the path are lost. The message sent
	 * is Root → elements → qualifiedParameter{path, contents.value.value}.
	 */
	public final void setParameter(final String path, final Object value) throws JsonException {
		final int[] nodeID = this.tree.pathOf(path);
		if (nodeID == null) {
			return;
		}
		final GlowMessage.RootElement query = new GlowMessage.RootElement();
		final GlowMessage.QualifiedParameter id = new GlowMessage.QualifiedParameter();
		id.path = nodeID;
		final GlowMessage.ParameterContents contents = new GlowMessage.ParameterContents();
		final GlowMessage.Value valueNode = new GlowMessage.Value();
		valueNode.value = value;
		contents.value = valueNode;
		id.contents = contents;
		query.qualifiedParameter = id;
		this.sendRequest(wrapRequest(query));
	}
	
	/**
	 * Command 0 marks a data frame. onFrame on the receiving side treats anything other than 1 or
	 * 2 the same way.
	 */
	private void sendRequest(final GlowMessage msg) throws JsonException {
		final JsonObject rootObject = new JsonObject();
		rootObject.put("Root", msg.encode());
		// The JSON must have the shape the registered Root type expects. An encoding failure
		// surfaces as a JsonException to the caller.
		final byte[] payload = this.codec.schema.encode(rootObject, this.codec).toBytes();
		final Frame req = new Frame();
		req.command = 0;
		req.appByteCount = (byte) this.sessionInfo.appBytes.length;
		req.appBytes = this.sessionInfo.appBytes;
		this.transport.send(FrameWriter.encode(req, payload));
	}
	
	/**
	 * Sends a qualified node whose only child is a directory request. A JsonException is
	 * swallowed, so a failed request gives no sign.
	 */
	public final void queryPath(final int[] path) {
		final GlowMessage.QualifiedNode query = new GlowMessage.QualifiedNode();
		query.path = path;
		final GlowMessage.Element param = new GlowMessage.Element();
		param.command = newDirectoryRequest();
		// The path reaches the meter as the qualified node's numeric path, and the directory
		// request is its single child.
		query.children.add(param);
		final GlowMessage.RootElement toSend = new GlowMessage.RootElement();
		toSend.qualifiedNode = query;
		try {
			this.sendRequest(wrapRequest(toSend));
		}
		catch (JsonException unused) {}
	}
	
	@Override
	public final void onReceive(final byte[] data, final int length, final InetAddress from, final int port) {
		this.frameCodec.feed(data, length);
	}
	
	@Override
	public final void start() {
		StreamChannel.startAll(100);
		this.keepAliveTimer.start();
	}
	
	@Override
	public final void onStateChanged(final int state) {
		// The stream closed (0): the link has ended.
		if (state == 0 && this.listener != null) {
			this.listener.onDisconnected();
		}
	}
	
	@Override
	public final void onStatusText(final String text) {}
	
	@Override
	public final void onFrame(final Object msg) {
		final Frame frame = (Frame) msg;
		// Command 1 is ignored, command 2 refreshes the keep-alive timestamp, anything else carries data.
		if (frame.command == 1) {
			return;
		}
		if (frame.command == 2) {
			this.keepAliveTimer.lastResponse = System.nanoTime();
			return;
		}
		final JsonObject updateObj;
		try {
			final ByteReader payload = frame.payload;
			// The header is read first so the codec can pick the element class for that tag. The
			// same header is then set on the element before its body is read.
			final BerCodec.Header header = BerCodec.readHeader(payload);
			final BerElement element = this.codec.newElement(header);
			element.setHeader(header);
			element.read(payload, this.codec);
			updateObj = new JsonObject();
			final JsonValue decoded = this.codec.schema.decode(element);
			updateObj.put(element.name, decoded);
		}
		catch (JsonException e) {
			return;
		}
		final JsonObject json = updateObj.getObject("Root");
		final GlowMessage update = new GlowMessage();
		// Each JSON entry of the Root's elements list becomes one RootElement. All of them are
		// collected before any is applied.
		for (final JsonObject element : (List<JsonObject>) (List) json.get("elements").values) {
			final GlowMessage.RootElement change = new GlowMessage.RootElement();
			change.decode(element);
			update.elements.add(change);
		}
		for (final GlowMessage.RootElement change : update.elements) {
			if (change.node != null) {
				if (change.node.children.isEmpty()) {
					final GlowMessage.Node node = change.node;
					// A node without children is matched by identifier; unknown ones are queued in the tree.
					if (node.contents != null) {
						final ParameterTree.Node known = this.tree.index.find(node.contents.identifier);
						if (known != null) {
							known.number = node.number;
							this.tree.nodeChanged(known);
							continue;
						}
						final ParameterTree.Node added = new ParameterTree.Node(null);
						added.number = node.number;
						added.identifier = node.contents.identifier;
						this.tree.index.pending.add(added);
					}
					continue;
				}
				// A node with children is looked up by its number, not its identifier. If no such
				// parent is known, the whole change is skipped.
				final ParameterTree.Node parent = this.tree.index.find(change.node.number);
				if (parent != null) {
					this.tree.applyChildren(change.node, parent, this);
				}
			}
			else if (change.qualifiedNode != null) {
				this.tree.applyQualifiedNode(change.qualifiedNode);
			}
			else if (change.qualifiedParameter != null && change.qualifiedParameter.contents != null) {
				// A qualified parameter without contents carries nothing to apply; one without a
				// value passes null on as the new value.
				this.updateIdentity(this.tree.nodeFor(change.qualifiedParameter), change.qualifiedParameter.contents.value == null ? null : change.qualifiedParameter.contents.value.value);
			}
		}
		// The listener sees the whole decoded update only after the tree has applied every
		// element, including the keep-alive-free data frames handled above.
		if (this.listener != null) {
			this.listener.onMessage(update);
		}
	}
	
	@Override
	public final void onNodeUpdate(final ParameterTree.Node node, final GlowMessage.Element change) {
		final GlowMessage.Parameter parameter = change.parameter;
		if (parameter.contents != null && parameter.contents.value != null) {
			this.updateIdentity(node, parameter.contents.value.value);
		}
	}
	
	/**
	 * While StreamChannel.state is 0, the path goes to handler.onPath whatever the value, and the
	 * two identity paths are also stored; the casts assume string values. Otherwise the listener
	 * gets the path and value, for example ("sonicview/identity/version", v) goes to onValue
	 * rather than filling versionString.
	 */
	private void updateIdentity(final ParameterTree.Node node, final Object newValue) {
		if (node == null) {
			return;
		}
		final String id = node.path();
		if (StreamChannel.state == 0) {
			this.handler.onPath(id);
			if (id.equals("sonicview/identity/version")) {
				this.versionString = (String) newValue;
			}
			if (id.equals("sonicview/identity/product")) {
				this.productName = (String) newValue;
			}
		}
		else if (this.listener != null) {
			this.listener.onValue(id, newValue);
		}
	}
	
	@Override
	public final void onNode(final ParameterTree.Node node) {
		if (StreamChannel.state == 0) {
			this.handler.onNode(node);
		}
		else if (this.listener != null) {
			this.listener.onNode(node);
		}
	}
	
	// Command number 32 with every directory field requested.
	private static GlowMessage.Command newDirectoryRequest() {
		final GlowMessage.Command command = new GlowMessage.Command();
		command.number = 32;
		command.fieldMask = -1;
		return command;
	}
	
	/**
	 * Every request sent carries exactly one root element.
	 */
	private static GlowMessage wrapRequest(final GlowMessage.RootElement change) {
		final GlowMessage req = new GlowMessage();
		req.elements.add(change);
		return req;
	}
}
