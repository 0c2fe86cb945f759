/*
 * Shows level and gain-reduction meters for groups of channels. onShow sets the titles and asks
 * the meter control for channel meters. It then collects the channel ranges chosen by channelType,
 * builds a ChannelGroup if none exists, and makes it the screen content; onHide disposes the group
 * and drops it. ChannelGroup cuts each range into ChannelStrips of up to 16 ChannelBars, wires
 * each bar to its Channel's sources, and flows the strips into wrapping rows, narrowing bars when
 * the rows are too tall. channelType survives page changes through saveState and loadState under
 * the key "ct".
 */
package lorviDex.meters;

import lorviDex.app.AppContext;
import lorviDex.colors.Palette;
import lorviDex.controls.Tile;
import lorviDex.decor.Background;
import lorviDex.display.Dimens;
import lorviDex.host.TileHost;
import lorviDex.layout.BackgroundLayout;
import lorviDex.layout.BorderLayout;
import lorviDex.layout.CenterLayout;
import lorviDex.layout.ColumnLayout;
import lorviDex.layout.FlowLayout;
import lorviDex.layout.InsetLayout;
import lorviDex.layout.LayoutBuilder;
import lorviDex.layout.StackLayout;
import lorviDex.layout.WeightedLayout;
import lorviDex.metering.MeterMode;
import lorviDex.meterviews.GainReductionMeter;
import lorviDex.meterviews.LevelMeter;
import lorviDex.meterviews.MeterScale;
import lorviDex.channel.Channel;
import lorviDex.navigation.PageHost;
import lorviDex.overlay.Overlay;
import lorviDex.overlay.StripOverlay;
import lorviDex.pages.Page;
import lorviDex.panels.TilePanel;
import lorviDex.ranges.ChannelRange;
import lorviDex.context.UiContext;
import lorviDex.state.StateBundle;
import lorviDex.text.TextStyle;
import lorviDex.views.Container;
import lorviDex.views.StyleSet;
import lorviDex.widgets.ChannelLabel;
import lorviDex.widgets.LabelPainter;

import java.util.ArrayList;
import java.util.List;

public final class ChannelMeterPage extends Page {

    /**
     * Chooses which ranges onShow collects: 0 to 3 each map to fixed getRanges groups. Any other
     * value leaves the list empty, so the group gets no strips and layoutChildren returns at once.
     */
    private int channelType = 0;

    /**
     * Built in onShow and set to null in onHide, so each showing after a hide builds a new group
     * from the ranges current at that time.
     */
    private ChannelGroup layout;

    public ChannelMeterPage(PageHost parent) {
        super(parent, 7);
    }

    @Override
    public final int getPageType() {
        return 2;
    }

    @Override
    public final void saveState(StateBundle state) {
        state.putInt("ct", channelType);
    }

    @Override
    public final void loadState(StateBundle state) {
        // The current value is passed as the default, so a bundle without "ct" leaves channelType
        // unchanged.
        channelType = state.getInt("ct", channelType);
    }

    @Override
    public final void onShow() {
        screen.setTitle("Meters");
        screen.setSubtitle("Channels");
        app.getConnection().getMeterControl().requestChannelMeters(true);
        List<ChannelRange> chans = new ArrayList<>();
        // There is no default branch, so an unknown type adds no ranges.
        switch(channelType) {
            case 0: chans.addAll(app.channelLayout.getRanges(0, 1)); break;
            case 1: chans.addAll(app.channelLayout.getRanges(4, 6, 7)); break;
            case 2: chans.addAll(app.channelLayout.getRanges(2, 3)); break;
            case 3: chans.addAll(app.channelLayout.getRanges(8)); break;
        }
        // If onShow runs again without onHide, the existing group is reused and the ranges just
        // collected are not applied.
        if (layout == null) {
            layout = new ChannelGroup(screen, ((TileHost)host).tileProvider.createTiles(app), app, chans);
        }
        screen.setContent(layout);
    }

    @Override
    public final void onHide() {
        if (layout != null) layout.dispose();
        layout = null;
    }

    final static class ChannelGroup extends TilePanel {

        /**
         * Strips in creation order: range by range, then block by block. buildColumn adds them to
         * the flow in this order.
         */
        private final List<ChannelStrip> bars = new ArrayList<>();

        /**
         * Every strip becomes a child of this overlay rather than of the group itself. The group
         * adds the overlay only after all strips exist.
         */
        private final Overlay overlay = new StripOverlay(screen);

        ChannelGroup(UiContext screen, List<Tile> tiles, AppContext<?> ui, List<ChannelRange> channels) {
            super(screen, tiles.toArray(new Tile[0]));
            for (ChannelRange chan : channels) {
                // Empty ranges and ranges with a negative offset produce no strip.
                if (chan.count == 0 || chan.offset < 0) continue;
                // one strip per block of up to 16 channels
                int count = ((chan.count + 16) - 1) / 16;
                // rem counts the channels not yet placed. For a range of 40, count is (40 + 15) /
                // 16 = 3, and the strips get min(40,16) = 16, min(24,16) = 16 and min(8,16) = 8
                // cells, so no strip is ever built with zero cells.
                int rem = chan.count;
                for (int t = 0; t < count; ++t) {
                    // The strip keeps the whole range, not just its own block; start selects the
                    // block when sources are fetched.
                    ChannelStrip bar = new ChannelStrip(this.screen, ui, chan, Math.min(rem, 16));
                    // This strip's first channel within the range. channelsIn must return at
                    // least start plus the cell count entries, or subList throws
                    // IndexOutOfBoundsException.
                    int start = t * 16;
                    TextStyle labelStyle = new StyleSet(bar.screen).labelStyle;
                    // One painter per strip, shared by the peak labels of all its cells.
                    final LabelPainter labels = new LabelPainter(labelStyle, labelStyle.textSize, bar.screen);
                    // In the 40-channel example, the third strip (t = 2) takes entries 32 to 39 of
                    // the range's channels.
                    List<Channel> sources = ui.channelsIn(bar.channel)
                            .subList(start, start + bar.cells.size());
                    for (int n = 0; n < sources.size(); ++n) {
                        ChannelBar cell = bar.cells.get(n);
                        Channel source = sources.get(n);
                        cell.peakHold.labelPainter = labels;
                        cell.peakHold.setChannel(source);
                        cell.levelA.setSource(source.getLevelSource());
                        cell.levelB.setSource(source.getSecondaryLevelSource());
                        // A channel without dyn1 or dyn2 leaves that reduction meter without a
                        // source.
                        if (source.dyn1 != null) cell.reductionA.setSource(source.dyn1.meterSource);
                        if (source.dyn2 != null) cell.reductionB.setSource(source.dyn2.meterSource);
                    }
                    overlay.addChild(bar);
                    bars.add(bar);
                    rem -= 16;
                }
            }
            addChild(overlay);
        }

        @Override
        public final void layoutChildren(float x, float y, float width, float height) {
            // With no strips, nothing is placed, including the overlay.
            if (bars.isEmpty()) return;
            float min = Dimens.dp * 22;
            ChannelStrip proto = bars.get(0);
            // Bar width is capped at 40dp and sized from the first strip only. With dp = 1, width
            // 600, a scale 40 wide and 16 cells: (600 - 40) / 16 = 35, so bars are 35 wide.
            float defaultW = Math.min(Dimens.dp * 40, (width - proto.scale.measure().width) / proto.cells.size());
            float barW = defaultW;
            // Strips are never taller than 250dp.
            float barH = Math.min(height, Dimens.dp * 250);
            FlowLayout rows = buildColumn(defaultW, barH);
            rows.wrap(width);
            // If the wrapped rows don't fit the height, a narrower bar width is tried.
            if (rows.measure().height > height) {
                float next = Integer.MAX_VALUE;
                List<FlowLayout.Line> lines = rows.lines;
                int last = 0;
                // Finds the shortest line, ignoring the last one. Ties keep the earlier line
                // because the comparison is strict. With a single line, last stays 0 and no
                // narrower width is computed.
                for (int n = 0; n < lines.size(); ++n) {
                    FlowLayout.Line line = lines.get(n);
                    if ((n + 1) < lines.size() && line.length < next) {
                        next = line.length;
                        last = n;
                    }
                }
                // too tall: scale the bars so the shortest line and the one after it could share a line
                if ((last + 1) < lines.size()) {
                    barW = Math.max(min, defaultW * (width / (next + lines.get(last + 1).length)));
                }
                rows = buildColumn(barW, barH);
                rows.wrap(width);
                // keep the narrower bars only if they need fewer lines
                if (rows.lines.size() >= lines.size()) {
                    rows = buildColumn(defaultW, barH);
                    rows.wrap(width);
                }
            } else {
                rows = buildColumn(defaultW, barH);
                rows.wrap(width);
            }
            LayoutBuilder root = rows;
            // When the rows are at least as tall as the area, the flow gets an unbounded height
            // and runs past the bottom. Otherwise it is fitted to the width and centered in the
            // full height.
            float rootHeight = Integer.MAX_VALUE;
            if (rows.measure().height < height) {
                rootHeight = height;
                root.fitWidth(width);
                root = new CenterLayout(root.build());
            }
            root.build().setBounds(x, y, width, rootHeight);
            // The overlay always covers the whole area, whatever the rows measure.
            overlay.setBounds(x, y, width, height);
        }

        /**
         * Resizes every strip as a side effect: the scale width plus barWidth per cell, by
         * barHeight. The last call therefore decides the strip sizes that are laid out.
         */
        private FlowLayout buildColumn(float barWidth, float barHeight) {
            FlowLayout col = new FlowLayout(2);
            for (int n = 0; n < bars.size(); ++n) {
                ChannelStrip bar = bars.get(n);
                float width = bar.scale.measure().width + barWidth * bar.cells.size();
                bar.setSize(width, barHeight);
                col.add(bar);
            }
            return col;
        }

    }

    /**
     * One strip: a background, its cells, and a scale driven by the first cell's levelA drawn to
     * their left. It needs at least one cell, or get(0) throws.
     */
    static final class ChannelStrip extends Container {

        private final Background background = new Background(screen);

        final List<ChannelBar> cells = new ArrayList<>();

        final MeterScale scale;

        /**
         * The whole range this strip belongs to; the group reads its channels with the strip's own
         * start offset.
         */
        final ChannelRange channel;

        public ChannelStrip(UiContext screen, AppContext<?> ui, ChannelRange range, int cells) {
            super(screen);
            channel = range;
            addChild(background);
            for (int t = 0; t < cells; ++t) {
                ChannelBar bar = new ChannelBar(screen, ui);
                this.cells.add(bar);
                addChild(bar);
            }
            scale = new MeterScale(screen, this.cells.get(0).levelA);
            addChild(this.scale);
        }

        @Override
        public final void setBounds(float x, float y, float width, float height) {
            super.setBounds(x, y, width, height);
            LevelMeter row = cells.get(0).levelA;
            // Keeps the scale's x and width but aligns it vertically with the first cell's primary
            // level meter, using the y and height that meter has at this point.
            scale.setBounds(scale.x, row.y, scale.width, row.height);
        }

        @Override
        public final lorviDex.layout.LayoutNode buildRenderNode() {
            WeightedLayout barGroup = new WeightedLayout(1);
            // Every cell gets weight 1, so all bars in a strip share its width equally.
            for (ChannelBar bar : cells) barGroup.add(bar, 1.0F);
            BorderLayout border = new BorderLayout(0.0F);
            border.setLeft(scale);
            border.center = barGroup.build();
            return new BackgroundLayout(new InsetLayout(border.build()), background).build();
        }
    }

    /**
     * One meter column: a peak label on top, then one or two level meters and a column of two
     * gain-reduction meters.
     */
    static final class ChannelBar extends Container {

        final LevelMeter levelA;
        final LevelMeter levelB;

        final GainReductionMeter reductionA;
        final GainReductionMeter reductionB;

        final ChannelLabel peakHold = new ChannelLabel(screen) {
            @Override
            public final void onChange(lorviDex.values.ValueSource.Change newState) {
                super.onChange(newState);
                float max = range.getMax();
                // After the base handling, both limits of range are set to its current maximum,
                // collapsing it to that single value.
                range.setLimits(max, max);
            }
        };

        final Background background = new Background(screen);

        public ChannelBar(UiContext screen, AppContext<?> ui) {
            super(screen);
            this.params.weight = -1;
            levelA = new LevelMeter(screen, ui);
            levelB = new LevelMeter(screen, ui);
            reductionA = new GainReductionMeter(screen, MeterMode.REDUCTION);
            reductionB = new GainReductionMeter(screen, MeterMode.REDUCTION);
            peakHold.frame.setColor(Palette.PEAK_FRAME_COLOR);
            peakHold.setSpan(1, 2);
            addChild(background);
            addChild(peakHold);
            addChild(levelA);
            addChild(levelB);
            addChild(reductionA);
            addChild(reductionB);
        }

        @Override
        public final void render() {
            // The layout is rebuilt on each render. The level meters take weight 1 beside the
            // reduction column at 0.35, and levelB joins only when it has a source.
            WeightedLayout gridBase = new WeightedLayout(1);
            gridBase.spacing = Dimens.spacing;
            WeightedLayout gridA = new WeightedLayout(1);
            gridA.add(levelA, 1);
            if (levelB.hasSource()) gridA.add(levelB, 1);
            gridBase.add(gridA.build(), 1);
            StackLayout layers = new ColumnLayout(0, Dimens.spacing * 20);
            // Reduction meter sizes follow the bar height: at height 200 they are 30 and 80.
            reductionA.setFixedSize(height * 0.15f);
            reductionB.setFixedSize(height * 0.4f);
            layers.add(reductionA);
            layers.add(reductionB);
            gridBase.add(layers.build(), 0.35f);
            BorderLayout border = new BorderLayout(Dimens.spacing);
            // The peak label takes a fixed 45dp band at the top; the meters fill the rest.
            peakHold.setFixedSize(Dimens.dp * 45);
            border.setTop(peakHold);
            border.center = gridBase.build();
            new BackgroundLayout(new InsetLayout(border.build()).build(), background).build()
                    .setBounds(x, y, width, height);
        }

    }

}
