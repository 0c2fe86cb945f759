/*
 * Panel that hands its layout and content to a layout node set through the public delegate field.
 * getContent refreshes the delegate before returning its content, and falls back to the panel's
 * own content while no delegate is set.
 */
package lorviDex.proxy;

import lorviDex.annotations.UiThread;
import lorviDex.builders.RefreshableLayout;
import lorviDex.content.Content;
import lorviDex.context.UiContext;
import lorviDex.layout.LayoutNode;
import lorviDex.panels.Panel;
import lorviDex.widget.Widget;

public final class ProxyView extends Panel
{
   public LayoutNode delegate;
   
   public ProxyView(UiContext context)
   {
      super(context);
   }

   @Override
   public final void onLayout()
   {
      delegate.setBounds(x, y, width, height);
   }
   
   @Override
   public final Content getContent()
   {
      if (delegate != null)
      {
         ((RefreshableLayout) delegate).refresh();
         return delegate.getContent();
      }
      return super.getContent();
   }
   
   @Override
   @UiThread
   public final void addPanel(Widget panel)
   {
      super.addPanel(panel);
   }
}
