/*
 * Shows input and output source meters in two rows. onShow builds an IoLayout once and sets it as
 * content; onHide disposes it and drops it. IoLayout counts all meters (a channel with a stereo
 * partner counts as two) and walks the source selections in order. It places strips in the top row
 * until the running count passes half, and puts the rest in the bottom row. Layout splits the
 * height evenly between the rows and weights each strip's width by its child count.
 */
package lorviDex.meters;

import lorviDex.app.AppContext;
import lorviDex.controls.Tile;
import lorviDex.host.TileHost;
import lorviDex.layout.WeightedLayout;
import lorviDex.channel.Channel;
import lorviDex.navigation.PageHost;
import lorviDex.pages.Page;
import lorviDex.panels.TilePanel;
import lorviDex.selection.SourceSelection;
import lorviDex.context.UiContext;
import lorviDex.strips.SourceStrip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IoMeterPage extends Page {

    private IoLayout layout;

    public IoMeterPage(PageHost parent) {
        super(parent, 51);
    }

    @Override
    public final int getPageType() {
        return 2;
    }

    @Override
    public final void onShow() {
        screen.setTitle("Meters");
        screen.setSubtitle("I/O");
        if (layout == null) {
            layout = new IoLayout(screen, ((TileHost)host).tileProvider.createTiles(app), app);
        }
        screen.setContent(layout);
    }

    @Override
    public final void onHide() {
        if (layout != null) layout.dispose();
        layout = null;
    }

    final static class IoLayout extends TilePanel {

        private final List<SourceStrip> topStrips = new ArrayList<>();
        private final List<SourceStrip> bottomStrips = new ArrayList<>();

        public IoLayout(UiContext screen, List<Tile> tiles,
                        AppContext<?> ui) {
            super(screen, tiles.toArray(new Tile[0]));
            Collection<SourceSelection> sources = ui.channelLayout.sources;
            int meterCnt = 0;
            // Example: 10 channels, 3 of them with stereo partners, give meterCnt 13 and targetCnt
            // 6.
            for (Channel source : ui.channels) {
                ++meterCnt;
                if (source.stereoPartner != null) ++meterCnt;
            }
            // strips fill the top row until about half of all meters are placed
            int targetCnt = (meterCnt)/2;
            int cnt = 0;
            for (SourceSelection source : sources) {
                if (source.count == 0) continue;
                int n = 0;
                for (Channel channel : ui.getSourcesFor(source)) {
                    ++n;
                    if (channel.stereoPartner != null) ++n;
                }
                cnt += n;
                // cnt already includes this source, so the strip that crosses half goes to the
                // bottom. The first strip always goes to the top. cnt never falls, so once one
                // strip goes to the bottom, every later strip does too.
                if (!topStrips.isEmpty() && (cnt > targetCnt)) {
                    SourceStrip bar = new SourceStrip(screen, source, ui);
                    // The first bottom strip closes the top row by marking the last top strip as
                    // its end, and starts the bottom row.
                    if (bottomStrips.isEmpty()) {
                        topStrips.get(topStrips.size()-1).markEnd();
                        bar.markStart();
                    }
                    // The end mark is set only on a bottom strip whose running count reaches the
                    // total from ui.channels.
                    if (cnt >= meterCnt) bar.markEnd();
                    bottomStrips.add(bar);
                } else {
                    SourceStrip bar = new SourceStrip(screen, source, ui);
                    if (topStrips.isEmpty()) bar.markStart();
                    topStrips.add(bar);
                }
            }
            // Top strips come before bottom strips in the children list.
            children.addAll(topStrips);
            children.addAll(bottomStrips);
        }

        @Override
        public final void layoutChildren(float x, float y, float width, float height) {
            WeightedLayout root = new WeightedLayout(2);
            WeightedLayout top = new WeightedLayout(1);
            // Each strip's width share equals its number of children, so a strip with more child
            // widgets gets more width.
            for (SourceStrip bar : topStrips) top.add(bar, bar.children.size());
            top.build();
            top.setPadding(-1.0F);
            // Each row gets half the height, even when the bottom row is empty.
            root.add(top, 0.5f);
            WeightedLayout bottom = new WeightedLayout(1);
            for (SourceStrip bar : bottomStrips) bottom.add(bar, bar.children.size());
            bottom.build();
            bottom.setPadding(-1.0F);
            root.add(bottom, 0.5f);
            root.build();
            root.setBounds(x, y, width, height);
        }

    }
}
