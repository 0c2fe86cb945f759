/*
 * Keeps two tables keyed by NodeHash of a name: bindings that receive values and watchers that
 * receive node definitions. handleMessage routes incoming messages to them. send encodes outgoing
 * values in a message type chosen by the value's Java type and size. write first routes floats
 * through the throttle.
 */
package lorviDex.wingnet;

import lorviDex.binding.Binding;
import lorviDex.binding.BindingSource;
import lorviDex.codec.WingCodec;
import lorviDex.event.ValueEvent;
import lorviDex.hash.NodeHash;
import lorviDex.message.EmptyStringMessage;
import lorviDex.message.FloatMessage;
import lorviDex.message.LongStringMessage;
import lorviDex.message.Message;
import lorviDex.message.NodeDefinition;
import lorviDex.message.NodeInfoRequest;
import lorviDex.message.ShortStringMessage;
import lorviDex.message.TinyIntMessage;
import lorviDex.message.WideIntMessage;
import lorviDex.params.ParamStore;

import java.util.HashMap;
import java.util.Map;

public final class WingParamStore extends ParamStore {


  private final Map<Integer, Binding<?>> readersByName = new HashMap<>();
  final Map<Integer, BindingSource<?>> writersByKey = new HashMap<>();

  /**
   * One event object is reused for every delivery, so a handler must read it during the call and
   * not keep it.
   */
  private final ValueEvent valueHolder;


  {
    valueHolder = new ValueEvent();
    valueHolder.args = new Object[1];
  }


  WingParamStore() { super(80); }


  @Override
  public void addWatcher(BindingSource<?> watcher) {
    super.addWatcher(watcher);
    String k = watcher.getKey();
    // Registering here also makes the keep-alive poll request this key's node info on every round.
    writersByKey.put(NodeHash.of(k), watcher);
  }


  @Override
  public void onCommand(int m, Object[] args) {
    super.onCommand(m, args);
    // Only command 0 triggers a node info request, with args[0] as the node name.
    if (m != 0) return;
    NodeInfoRequest q = new NodeInfoRequest();
    q.hash = NodeHash.of((String) args[0]);
    output.send(WingCodec.encode(q));
  }


  @Override
  public void addBinding(Binding<?> binding) {
    String k = binding.getName();
    // A binding whose name hashes the same as an earlier one replaces it.
    readersByName.put(NodeHash.of(k), binding);
  }


  @Override
  public Map<String, Binding<?>> getBindings() {
    Map<String, Binding<?>> m = new HashMap<>();
    for (Binding<?> binding : readersByName.values()) m.put(binding.getName(), binding);
    return m;
  }


  public void handleMessage(Message m) {

    // Node definitions go to the watcher registered for their key.
    if (m instanceof NodeDefinition) {
      NodeDefinition rm = (NodeDefinition) m;
      BindingSource<?> watcher = writersByKey.get(rm.targetHash);
      if (watcher != null) {
        valueHolder.value = rm;
        watcher.getHandler().handle(valueHolder);
      }
      return;
    }

    // Any other message is a value, and a binding for its hash receives it. If only a watcher
    // knows the hash, its definition is requested. Unknown hashes are dropped.
    Binding<?> binding = readersByName.get(m.hash);

    // Is there a reader expecting this response?
    if (binding == null) {

      // A watched node without a reader: request its definition.
      if (writersByKey.get(m.hash) == null) return;
      NodeInfoRequest q = new NodeInfoRequest();
      q.hash = m.hash;
      output.send(WingCodec.encode(q));

    } else {
      valueHolder.args[0] = m;
      valueHolder.value = m.getValue();
      binding.apply(valueHolder);
    }

  }


  @Override
  public <T> void write(Binding<T> binding) {

    // Floats are scheduled on the throttle under the binding name, while other types go straight
    // to send.
    if (binding.getValue() instanceof Float) {
      throttle.schedule(binding.getName(), binding);

    } else {
      send(binding);
    }

  }


  @Override
  public void send(Binding<?> binding) {

    int k = NodeHash.of(binding.getName());
    Object o = binding.getValue();

    if (o instanceof Boolean) {
      TinyIntMessage m = new TinyIntMessage();
      m.hash = k;
      m.value = (Boolean) o ? 1 : 0;
      output.send(WingCodec.encode(m));
      return;

    } else if (o instanceof Integer) {
      int p = (Integer) o;
      // Values below 63 use the compact integer message.
      if (p < 63) {
        TinyIntMessage m = new TinyIntMessage();
        m.hash = k;
        m.value = p;
        output.send(WingCodec.encode(m));
        return;
      }
      WideIntMessage m = new WideIntMessage();
      m.hash = k;
      m.value = p;
      output.send(WingCodec.encode(m));
      return;
    }

    if (o instanceof Float) {
      FloatMessage m = new FloatMessage();
      m.hash = k;
      m.value = (Float) o;
      output.send(WingCodec.encode(m));

    } else if (o instanceof String) {
      String p = (String) o;

      // Empty text has its own message, 1 to 63 characters use the short form and 64 or more the
      // long form. Value types other than Boolean, Integer, Float and String send nothing.
      if (p.isEmpty()) {
        EmptyStringMessage m = new EmptyStringMessage();
        m.hash = k;
        output.send(WingCodec.encode(m));

      } else if (p.length() < 64) {
        ShortStringMessage m = new ShortStringMessage();
        m.hash = k;
        m.text = p;
        output.send(WingCodec.encode(m));

      } else {
        LongStringMessage m = new LongStringMessage();
        m.hash = k;
        m.text = p;
        output.send(WingCodec.encode(m));
      }
    }

  }


}
