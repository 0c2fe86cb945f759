/*
 * Builds an inspector panel from one parameter's children. Each child whose control spec holds a
 * Float, Integer or Boolean value gets a matching control bound to that spec. The controls are
 * stacked in a column between a header label and a footer spacer. Children with no spec or another
 * value type are skipped, and the panel hides itself when none qualify. The constructor creates
 * and registers the controls, and createContent arranges them.
 */
package lorviDex.inspector;

import lorviDex.builders.BorderLayoutBuilder;
import lorviDex.builders.ColumnLayoutBuilder;
import lorviDex.layout.LayoutBuilder;
import lorviDex.context.UiContext;
import lorviDex.decimal.FloatControl;
import lorviDex.factory.ControlFactory;
import lorviDex.integer.IntegerControl;
import lorviDex.layout.LayoutNode;
import lorviDex.panels.Panel;
import lorviDex.parameter.Parameter;
import lorviDex.spacing.Spacer;
import lorviDex.control.ControlSpec;
import lorviDex.labels.Label;
import lorviDex.toggle.ToggleControl;
import lorviDex.ui.Alignment;
import lorviDex.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public final class ParameterPanel extends Panel
{
   private final Label header;
   private final Spacer footer = new Spacer(uiContext);
   /**
    * Controls in the order of parent.getChildren(), which createContent keeps when stacking them.
    */
   private final List<Widget> items = new ArrayList<>();
   
   public ParameterPanel(UiContext context, Parameter parent, String label)
   {
      super(context);
      
      header = new Label(context, label);
      addPanel(header);
      addPanel(footer);
      
      Widget control;
      ControlSpec spec;
      ControlFactory builderFactory = new ControlFactory(context);
      for (Parameter p : parent.getChildren())
      {
         if (p.getSpec() != null)
         {
            control = null;
            
            if ((spec = p.getSpec()) != null)
            {
               Object value = spec.getValue();
               
               // The runtime type of the spec's current value picks the control. For example, 3
               // (an Integer) gives an IntegerControl, while a String leaves control null and the
               // child is dropped.
               if (value instanceof Float)
               {
                  control = new FloatControl(builderFactory.context);
                  ((FloatControl) control).bind(spec);
               }
               else if (value instanceof Integer)
               {
                  control = new IntegerControl(builderFactory.context);
                  ((IntegerControl) control).bind(spec);
               }
               else if (value instanceof Boolean)
               {
                  // Boolean toggles take their option labels from the parameter's info rather than
                  // from the spec.
                  control = new ToggleControl(builderFactory.context, p.getInfo().getOptions());
                  ((ToggleControl) control).bind(spec);
               }
            }
            
            if (control != null)
            {
               items.add(control);
               addPanel(control);
            }
         }
      }

      // Hide the panel when no parameter has a supported control type
      if (items.isEmpty())
         setVisible(false);
   }
   
   @Override
   public final LayoutNode createContent()
   {
      // Items are start-aligned in one column, which is then handed to a border layout together
      // with the header and footer.
      LayoutBuilder layout = new ColumnLayoutBuilder(0, Alignment.START);
      for (Widget item : items)
         layout.add(item);
      
      return new BorderLayoutBuilder(header, footer, layout.build()).build();
   }
}
