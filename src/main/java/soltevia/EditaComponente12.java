/*
 * Highlights the Swing component that holds keyboard focus: on gain, text fields, combo boxes,
 * text areas and buttons get a pale yellow background, and on loss a white one. Sources of any
 * other type are ignored. The class keeps no state, so one instance can serve many components.
 */
package soltevia;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EditaComponente12 implements FocusListener {
    public void focusGained(FocusEvent txt){
        Object o = txt.getSource();
        if (o instanceof JTextField){
            JTextField f=(JTextField)o;
            // Both handlers set the same bold Verdana 12, so focus changes only the colour.
            f.setBackground(new Color(255,255,153));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JComboBox){
            JComboBox f=(JComboBox)o;
            f.setBackground(new Color(255,255,153));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JTextArea){
            JTextArea f=(JTextArea)o;            
            f.setBackground(new Color(255,255,153));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JButton){
            JButton f=(JButton)o;
            f.setBackground(new Color(255,255,153));
            // Buttons get no font change, and their content area is left unfilled in both
            // handlers.
            f.setContentAreaFilled(false);
        }
    }
    /**
     * Mirrors focusGained branch for branch, with white (255,255,255) in place of (255,255,153).
     */
    public void focusLost(FocusEvent txt){
        Object o = txt.getSource();
        if (o instanceof JTextField){
            JTextField f=(JTextField)o;
            f.setBackground(new Color(255,255,255));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JComboBox){
            JComboBox f=(JComboBox)o;
            f.setBackground(new Color(255,255,255));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JTextArea){
            JTextArea f=(JTextArea)o;            
            f.setBackground(new Color(255,255,255));
            f.setFont(new Font("Verdana", Font.BOLD, 12));
        }else if (o instanceof JButton){
            JButton f=(JButton)o;
            f.setBackground(new Color(255,255,255));
            f.setContentAreaFilled(false);
        }
    }
}
