/*
 * Dialog for browsing the presets in the preset store for one channel, and for loading, saving and
 * deleting them. There is one toggle for each slot the store reports, and every toggle is bound to
 * the shared selectedIndex. The table lists the store's presets through a FilteredList that keeps
 * only the presets whose slot equals selectedIndex, and a listener refreshes that filter whenever
 * the index changes. A row click loads its preset after a confirmation, or opens the save prompt
 * if the row has no preset. A long click on a user preset offers overwrite or delete, and the Add
 * menu item also opens the save prompt.
 */
package lorviDex.presets;

import lorviDex.app.AppContext;
import lorviDex.bindings.ValueBinding;
import lorviDex.channel.Channel;
import lorviDex.dialogs.DialogPanel;
import lorviDex.dialogs.TextInputDialog;
import lorviDex.filters.InputFilter;
import lorviDex.labels.Label;
import lorviDex.layout.LayoutGroup;
import lorviDex.layout.RowLayout;
import lorviDex.ui.Metrics;
import lorviDex.pair.PortPair;
import lorviDex.presetdata.PresetStore;
import lorviDex.tables.TableListener;
import lorviDex.tables.TableView;
import lorviDex.toggles.ToggleButton;
import lorviDex.factory.ObservableValue;
import lorviDex.control.ControlSpec;

public final class PresetScreen extends DialogPanel implements TableListener {
    private final TableView<lorviDex.rows.Row<lorviDex.presetdata.Preset>> presetList = new TableView<>(uiContext);
    private final ToggleButton[] slotControls;
    private final lorviDex.bars.TitleBar presetHeader = new lorviDex.bars.TitleBar(uiContext);
    private final Label scopeSection = new Label(uiContext, "Scope");
    private final Channel channel;
    private final PresetStore presetStore;
    /**
     * Holds the selected slot value. The toggles write it, the filter compares presets against it,
     * and promptSavePreset uses it as the slot for a new preset.
     */
    private final ControlSpec<Integer> selectedIndex = ObservableValue.observable(0);

    public PresetScreen(lorviDex.context.UiContext screenContext, Channel channel, AppContext<?> appContext, int initialSlot) {
        super(screenContext);

        this.channel = channel;
        // Set before the filter and bindings exist, so the first listing already shows the slot
        // given by initialSlot.
        selectedIndex.set(initialSlot, this);

        // The store comes from the app's services by class. The constructor needs it at once to
        // build the slot toggles.
        this.presetStore = appContext.services.get(PresetStore.class);

        PortPair[] slots = presetStore.getSlots();

        addChild(presetHeader);
        addChild(scopeSection);

        // One toggle per PortPair, kept in the order the store returns them.
        slotControls = new ToggleButton[slots.length];

        for (int i=0; i<slots.length; i++) {
            PortPair port = slots[i];
            ToggleButton slot = new ToggleButton(screenContext, (String) port.name);
            // The toggle keeps the slot's value, and its binding below pairs that value with
            // selectedIndex.
            slot.value = port.value;
            addChild(slot);
            slotControls[i] = slot;
        }

        presetList.setColumns(new lorviDex.tables.TableColumn[]{
            new lorviDex.tables.TableColumn("Name", true, 0.5f),
            new lorviDex.tables.TableColumn("Type", true, 0.2f),
            new lorviDex.tables.TableColumn("Creator", true, 0.2f)});
        addChild(presetList);

        for (ToggleButton slot : slotControls) {
            // All toggles share the one selectedIndex, each paired with its own slot value, so the
            // slot chosen here is the value the filter tests.
            slot.bind(new ValueBinding(selectedIndex, slot.value));
        }

        lorviDex.rows.RowFactory rowFactory = new PresetRowFactory();
        lorviDex.value.ObservableList source = presetStore.presets;
        // Only presets belonging to the selected slot are listed
        lorviDex.collections.FilteredList matcher = new lorviDex.collections.FilteredList(source, item -> {
            lorviDex.presetdata.Preset preset = (lorviDex.presetdata.Preset) item;
            // Example: with selectedIndex at 2, a preset whose getSlot() is 2 is listed, and one
            // whose getSlot() is 0 is hidden.
            if (selectedIndex.get().intValue() == preset.getSlot()) {
                return true;
            }
            else {
                return false;
            }
        });
        rowFactory.setSource(matcher);
        // Row clicks and long clicks on the table come back to the handlers in this dialog.
        presetList.listener = this;
        presetList.setRowFactory(rowFactory);
        // Every change of selectedIndex calls refresh, so the listed rows follow the newly chosen
        // slot.
        selectedIndex.addListener((index, by) -> {
            matcher.refresh();
        });
    }

    @Override
    public final void onCreateMenu(lorviDex.menus.Menu menu) {
        // Item id 13 is the id that menuItemSelected checks to open the save prompt. Any other id
        // goes to the superclass.
        menu.addItem(13, "Add", "new", 0);
    }

    @Override
    public final float getPreferredHeight(float width, float height) {
        // The dialog asks for 90% of the available height.
        return height * 0.9f;
    }

    @Override
    public final float getPreferredWidth(float width) {
        // Example: with width 1000 and scale 1, the result is min(900, 600), which is 600. Narrow
        // screens get 90% of their width.
        return Math.min(width * 0.9f, Metrics.scale * 600.0f);
    }

    @Override
    public final void menuItemSelected(int itemId, lorviDex.views.View item) {
        if (itemId == 13) {
            promptSavePreset();
        }
        else {
            super.menuItemSelected(itemId, item);
        }
    }

    @Override
    public final void onLayout(float left, float top, float width, float height) {
        // The slot toggles sit side by side in one row. That row joins the scope label and header
        // at the top of a border layout, the table fills the center, and the whole layout takes
        // the dialog's full bounds.
        LayoutGroup group = new RowLayout(0, Metrics.spacing);

        for (ToggleButton slot : slotControls) {
            group.add(slot);
        }

        lorviDex.layout.BorderLayout vGroup = new lorviDex.layout.BorderLayout(Metrics.spacing);
        vGroup.setTop(new RowLayout(scopeSection, presetHeader, group.build()).build());
        vGroup.center = presetList;
        vGroup.build().setBounds(left, top, width, height);
    }

    private void promptSavePreset() {
        int channelId = channel.address.id;
        // The slot and channel id are read when the prompt opens and kept by the submit handler.
        // Changing the selection while the dialog is up does not move the new preset. The slot
        // value is narrowed to a byte.
        byte slot = (byte) selectedIndex.get().intValue();

        TextInputDialog dialog = new TextInputDialog(uiContext, uiContext.settings.keyboardType);
        dialog.title = "New preset";
        dialog.confirmText = "Save";
        {
            // Only the first two name filters are applied
            InputFilter[] filters = PresetStore.getNameFilters();
            // getNameFilters must return at least two filters, or this loop fails with an index
            // error.
            for (int i = 0; i < 2; i++) {
                dialog.addFilter(filters[i]);
            }
        }
        dialog.setOnSubmit(presetName -> {
            // The channel id is narrowed to a byte before it goes to the store with the slot and
            // the typed name. The handler always returns true.
            presetStore.create((byte) channelId, slot, presetName);
            return true;
        });
        dialog.show();
    }

    @Override
    public final void onRowLongClick(int index, Object item) {
        lorviDex.rows.Row row = (lorviDex.rows.Row) item;

        lorviDex.presetdata.Preset preset = (lorviDex.presetdata.Preset) row.item;

        // Rows without a preset, and presets that are not user presets, get no menu on a long
        // click.
        if (preset != null) {

            if (preset.isUserPreset()) {

                {
                    lorviDex.dialogs.OptionsDialog menu = new lorviDex.dialogs.OptionsDialog(uiContext);
                    menu.setTitle("Preset " + preset.getName());
                    menu.setOptions(new String[]{"Save", "Delete"}, option -> {
                        // Option 0 is Save, which overwrites the preset after a Yes and passes the
                        // channel id as an int. Any other option is Delete, which also asks for
                        // confirmation first.
                        if (option == 0) {
                            int channelId = channel.address.id;

                            lorviDex.dialogs.ConfirmDialog saveConfirmation = new lorviDex.dialogs.ConfirmDialog(uiContext, "Overwrite preset " + preset.getName() + "?");

                            saveConfirmation.setPositiveButton("Yes", button -> presetStore.overwrite(preset, channelId));
                            saveConfirmation.setNegativeButton("No", null);

                            saveConfirmation.show();
                        }
                        else {
                            lorviDex.dialogs.ConfirmDialog deleteConfirmation = new lorviDex.dialogs.ConfirmDialog(uiContext, "Delete preset " + preset.getName() + "?");

                            deleteConfirmation.setPositiveButton("Yes", button -> presetStore.delete(preset));
                            deleteConfirmation.setNegativeButton("No", null);

                            deleteConfirmation.show();
                        }
                    });

                    menu.show();
                }

            }
        }
    }

    @Override
    public final void onCellClick(int index, int extra, Object item) {
        lorviDex.rows.Row row = (lorviDex.rows.Row) item;
    }

    @Override
    public final void onRowClick(int index, Object item) {
        lorviDex.rows.Row row = (lorviDex.rows.Row) item;

        lorviDex.presetdata.Preset preset = (lorviDex.presetdata.Preset) row.item;

        // A row with no preset item opens the save prompt instead of loading anything.
        if (preset == null) {
            promptSavePreset();
        }
        else {
            int channelId = channel.address.id;

            {
                lorviDex.dialogs.ConfirmDialog confirmation = new lorviDex.dialogs.ConfirmDialog(uiContext, "Load preset " + preset.getName() + "?");

                confirmation.setTitle("Load preset");
                confirmation.setPositiveButton("Yes", button -> {
                    presetStore.load(preset, (byte) channelId);
                    // After a load, the whole preset dialog is dismissed, not only the
                    // confirmation.
                    dismiss();
                });
                confirmation.setNegativeButton("No", null);

                confirmation.show();
            }
        }
    }

    /**
     * Builds each table row from a preset's name and type. The third column reads "User" for user
     * presets and shows the other fixed label for all the rest.
     */
    static final class PresetRowFactory extends lorviDex.rows.RowFactory {
        @Override
        public final lorviDex.rows.Row createRow(Object item) {
            lorviDex.presetdata.Preset preset = (lorviDex.presetdata.Preset) item;

            return newRow(preset, preset.getName(), preset.getType(), preset.isUserPreset() ? "User" : "A&H");
        }
    }
}
