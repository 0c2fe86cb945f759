/*
 * Builds the device's routing catalogue once, in the constructor: a flat list of input sources
 * numbered from 0 across its groups, and output destinations that are each tied to a new assign
 * control registered in the source table. outputOptions turns the output groups into menu options,
 * sourceMenu pairs one output group with a source list of insert sends, direct outs and mixes, and
 * sources hands back the input list. The host is kept so that source list can read the device's
 * channels.
 */
package lorviDex.routing;

import lorviDex.app.AppContext;
import lorviDex.channel.Channel;
import lorviDex.mixer.device.MixerDevice;
import lorviDex.control.ControlSpec;
import lorviDex.routingmodel.GroupList;
import lorviDex.routingmodel.ParameterEvent;
import lorviDex.routingmodel.Routing;
import lorviDex.routingmodel.RoutingContext;
import lorviDex.routingmodel.RoutingDestination;
import lorviDex.routingmodel.RoutingGroup;
import lorviDex.routingmodel.RoutingItem;
import lorviDex.routingmodel.RoutingMenu;
import lorviDex.sources.SourceTable;

/** Routing provider listing the device's input sources and output destinations. */
public final class InputRouting extends Routing.RoutingProvider {

    /**
     * Built in the constructor and returned unchanged by sources for any menu number.
     */
    private final  GroupList<RoutingItem> inputs = new GroupList<>();
    /**
     * Output groups in the order Analog Out, Dante Out, Slot 1 Out, Slot 2 Out, USB Out, with
     * kinds 0 to 4, one each; outputOptions and sourceMenu read them.
     */
    private final  GroupList<RoutingDestination> outputs = new GroupList<>();
    /**
     * Kept for the source list built in sourceMenu, which reads channels and channel ranges from
     * it.
     */
    private final AppContext<?> host;
    public InputRouting(MixerDevice device) {
        host = device;
        {
            // One counter runs through every input group, so ids are contiguous: with 16 analog
            // inputs, Off is 0, A 1 to A 16 are 1 to 16, the stereo items 17 to 20, Player L and R
            // 21 and 22, Dante 23 to 86, Slot 87 to 150 and USB 151 to 182.
            int i = 0;
            RoutingGroup<RoutingItem> off = new RoutingGroup<>("Off", 0);
            RoutingItem routingItemOff = new RoutingItem(i++, "Off");
            routingItemOff.selectable = true;
            off.items.add(routingItemOff);
            inputs.addGroup(off);
            RoutingGroup<RoutingItem> analog = new RoutingGroup<>("Analog", 0);
            for(int ain=0; ain<device.config.analogInputCount; ++ain){
                RoutingItem inAnalog = new RoutingItem(i++, "A "+(ain+1));
                inAnalog.selectable = true;
                analog.items.add(inAnalog);
            }
            inputs.addGroup(analog);
            RoutingGroup<RoutingItem> stereo = new RoutingGroup<>("Stereo In", 1);
            // Two stereo inputs, each adding a left then a right item, so four ids in all.
            for(int st=0; st<2; ++st){
                RoutingItem inStLeft = new RoutingItem(i++, "St "+(st+1) +"L");
                inStLeft.selectable = true;
                stereo.items.add(inStLeft);
                RoutingItem inStRight = new RoutingItem(i++, "St "+(st+1) +"R");
                inStRight.selectable = true;
                stereo.items.add(inStRight);
            }
            inputs.addGroup(stereo);
            RoutingGroup<RoutingItem> player = new RoutingGroup<>("Player", 2);
            RoutingItem inPlayerLeft = new RoutingItem(i++, "Player L");
            inPlayerLeft.selectable = true;
            player.items.add(inPlayerLeft);
            RoutingItem inPlayerRight = new RoutingItem(i++, "Player R");
            inPlayerRight.selectable = true;
            player.items.add(inPlayerRight);
            inputs.addGroup(player);
            RoutingGroup<RoutingItem> dante = new RoutingGroup<>("Dante", 0);
            // The Dante, slot and USB input counts are fixed at 64, 64 and 32 rather than read
            // from the device configuration, unlike the analog count.
            for(int d=0; d<64; ++d){
                RoutingItem inDante = new RoutingItem(i++, "Dante "+(d+1));
                inDante.selectable = true;
                dante.items.add(inDante);
            }
            inputs.addGroup(dante);
            RoutingGroup<RoutingItem> slot = new RoutingGroup<>("Slot", 0);
            for(int s=0; s<64; ++s){
                RoutingItem inSlot = new RoutingItem(i++, "Slot "+(s+1));
                inSlot.selectable = true;
                slot.items.add(inSlot);
            }
            inputs.addGroup(slot);
            RoutingGroup<RoutingItem> usb = new RoutingGroup<>("USB", 0);
            for(int u=0; u<32; ++u){
                RoutingItem inUsb = new RoutingItem(i++, "USB "+(u+1));
                inUsb.selectable = true;
                usb.items.add(inUsb);
            }
            inputs.addGroup(usb);
        }
        {
            // Each destination gets a fresh integer control, default 0, under
            // sonicview/outputs/<group>_out_<n>/assign with n counted from 1, registered in the
            // device's source table, and the destination is also given n as text.
            SourceTable table = device.sourceTable();
            RoutingGroup<RoutingDestination> analog = new RoutingGroup<>("Analog Out", 0);
            for(int i=0; i<device.config.analogOutputCount; ++i){
                ControlSpec<Integer> spec = device.parameters.create("sonicview/outputs/analog_out_"+(i+1)+"/assign", 0);
                table.register(spec);
                RoutingDestination to = new RoutingDestination(spec, null, String.valueOf(i+1));
                analog.items.add(to);
            }
            outputs.addGroup(analog);
            RoutingGroup<RoutingDestination> dante = new RoutingGroup<>("Dante Out", 1);
            for(int i=0; i<64; ++i){
                ControlSpec<Integer> spec = device.parameters.create("sonicview/outputs/dante_out_"+(i+1)+"/assign", 0);
                table.register(spec);
                RoutingDestination to = new RoutingDestination(spec, null, String.valueOf(i+1));
                dante.items.add(to);
            }
            outputs.addGroup(dante);
            // Two slot groups with kinds 2 and 3 and paths slot1_out_ and slot2_out_, with 64
            // destinations each.
            for(int slot=0; slot<2; ++slot){
                RoutingGroup<RoutingDestination> sl = new RoutingGroup<>("Slot "+(slot+1)+" Out", slot+2);
                for(int i=0; i<64; ++i){
                    ControlSpec<Integer> spec = device.parameters.create("sonicview/outputs/slot"+(slot+1)+"_out_"+(i+1)+"/assign", 0);
                    table.register(spec);
                    RoutingDestination to = new RoutingDestination(spec, null, String.valueOf(i+1));
                    sl.items.add(to);
                }
                outputs.addGroup(sl);
            }
            RoutingGroup<RoutingDestination> usb = new RoutingGroup<>("USB Out", 4);
            for(int i=0; i<32; ++i){
                ControlSpec<Integer> spec = device.parameters.create("sonicview/outputs/usb_out_"+(i+1)+"/assign", 0);
                table.register(spec);
                RoutingDestination to = new RoutingDestination(spec, null, String.valueOf(i+1));
                usb.items.add(to);
            }
            outputs.addGroup(usb);
        }
    }

    @Override
    public RoutingMenu.MenuOption[] outputOptions() {
        // One option per output group, in group order, carrying its name and kind; a new array is
        // built on each call.
        RoutingMenu.MenuOption[] options = new RoutingMenu.MenuOption[outputs.groupCount()];
        for(int i=0; i<outputs.groupCount(); ++i){
            RoutingGroup<? extends RoutingDestination> g = outputs.getGroup(i);
            options[i] = new RoutingMenu.MenuOption(g.name, g.kind);
        }
        return options;
    }

    @Override
    public RoutingMenu sourceMenu(int groupIndex) {
        // Each run of the lambda builds a new GroupList from the host's current channels.
        return createMenu(outputs.findGroup(groupIndex).items, () -> {
            GroupList<RoutingItem> sources = new GroupList<>();
            {
                RoutingGroup<RoutingItem> n = new RoutingGroup<>("Off", 0);
                // Source ids come from fixed bases, not from the counts of the groups before: Off
                // is 0, insert sends start at 257 and 321, direct outs at 345 and mixes at 409.
                n.items.add(new RoutingItem(0, "Off"));
                sources.addGroup(n);
            }
            {
                RoutingGroup<RoutingItem> insert = new RoutingGroup<>("Insert Send", 0);
                int i=0;
                for(Channel ch : host.channelsIn(host.config.analogRange)){
                    insert.items.add(RoutingItem.forChannel(i++ +257, ch));
                }
                sources.addGroup(insert);
            }
            {
                // A second group also named Insert Send, holding the USB channels and then the
                // player.
                RoutingGroup<RoutingItem> insert = new RoutingGroup<>("Insert Send", 0);
                int i=0;
                for(Channel ch : host.channelsIn(host.config.usbRange)){
                    insert.items.add(RoutingItem.forChannel(i++ +321, ch));
                }
                // Both player items wrap the first channel of the player range and differ only by
                // id and the L or R suffix; with 8 USB channels they take 329 and 330.
                Channel player = host.channels[host.config.playerRange.offset];
                RoutingItem insertItemL = RoutingItem.forChannel(i++ +321, player);
                insertItemL.setName(insertItemL.getName()+" L");
                insert.items.add(insertItemL);
                RoutingItem insertItemR = RoutingItem.forChannel(i++ +321, player);
                insertItemR.setName(insertItemR.getName()+" R");
                insert.items.add(insertItemR);
                sources.addGroup(insert);
            }
            {
                RoutingGroup<RoutingItem> dir = new RoutingGroup<>("Dir Out", 0);
                int i=0;
                for(Channel ch : host.channelsIn(host.config.analogRange)){
                    dir.items.add(RoutingItem.forChannel(i++ +345, ch));
                }
                sources.addGroup(dir);
            }
            {
                RoutingGroup<RoutingItem> mix = new RoutingGroup<>("Mix", 0);
                int i=0;
                for(Channel ch : host.channelsIn(host.config.usbRange)){
                    mix.items.add(RoutingItem.forChannel(i++ +409, ch));
                }
                Channel player = host.channels[host.config.playerRange.offset];
                RoutingItem insertItemL = RoutingItem.forChannel(i++ +409, player);
                insertItemL.setName(insertItemL.getName()+" L");
                mix.items.add(insertItemL);
                RoutingItem insertItemR = RoutingItem.forChannel(i++ +409, player);
                insertItemR.setName(insertItemR.getName()+" R");
                mix.items.add(insertItemR);

                // Fixed entries after the player pair: with 8 USB channels Mix runs 409 to 416,
                // Player L and R are 417 and 418, Solo L and R 419 and 420, and Mon L and R 421
                // and 422.
                mix.items.add(new RoutingItem(i++ +409, "Solo L"));
                mix.items.add(new RoutingItem(i++ +409, "Solo R"));
                mix.items.add(new RoutingItem(i++ +409, "Mon L"));
                mix.items.add(new RoutingItem(i++ +409, "Mon R"));

                sources.addGroup(mix);
            }
            return sources;
        });
    }

    @Override
    public void assign(RoutingGroup<RoutingDestination> destinationRoutingGroup, RoutingDestination destinationRoutingItem, RoutingContext context) {

    }

    @Override
    public void onEvent(ParameterEvent event, Object value) {

    }

    /**
     * Ignores menu, so every call returns the same input list.
     */
    @Override
    public GroupList<RoutingItem> sources(int menu) {
        return inputs;
    }

    @Override
    public GroupList<RoutingDestination> destinations() {
        return null;
    }

    @Override
    public RoutingMenu.MenuGroup[] menuGroups() {
        return new RoutingMenu.MenuGroup[] {
                new RoutingMenu.MenuGroup(0, "Input")
        };
    }
}
