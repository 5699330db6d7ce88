/*
 * Shows a message dialog with Confirmar and Cancelar buttons and reports the choice by writing
 * TelaRecuperaSenha.confirmaSolicitacao: 1 on confirm, 0 after a confirmed cancel. The constructor
 * builds the widgets, sets global look-and-feel defaults, attaches a shared focus highlighter to
 * both buttons, and then fills in the message. The window's close control does nothing. Disposing
 * through one of the two buttons is therefore the only way the dialog closes itself, and the
 * static flag is the only result it leaves behind.
 */
package soltevia;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.sql.Statement;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class TelaRecuperaSenha_Confirma extends javax.swing.JDialog {
    
    public static Statement stmSite = null; 
    private Dialog janela = null; 
    
     /**
      * The message is set after cria() because initComponents creates the text area there; calling
      * setText earlier would hit a null field.
      */
     public TelaRecuperaSenha_Confirma(java.awt.Dialog parent, boolean modal, String mensagem) {
        super(parent, modal);
        cria();
        areaMensagem.setText(mensagem);
         btnConfirmar.requestFocus();
    }
    
    /**
     * Components are built first because every later step styles or positions them, and
     * validaCampos runs last, once the fields it touches exist.
     */
    private void cria() {
        
      initComponents();
        
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage(this.getClass().getResource("/icones/logoBDS.png"));
        this.setIconImage(img);
        // Centres the dialog on the screen, using the size that pack() in initComponents has
        // already computed.
        this.setLocationRelativeTo(null);
        
        getContentPane().setBackground(new Color(255, 255, 255));
        
        // These UIManager entries are process-wide defaults. Components and option panes created
        // afterwards that rely on defaults pick them up, including the confirmation pane shown by
        // btnCancelarActionPerformed.
        javax.swing.UIManager.getDefaults().put("OptionPane.background", new Color(255, 255, 255));
        javax.swing.UIManager.put("Button.background", new Color(255, 255, 255));
        javax.swing.UIManager.put("Panel.background", new Color(255, 255, 255));
        javax.swing.UIManager.put("ComboBox.disabledBackground", new javax.swing.plaf.ColorUIResource(new Color(255, 255, 255)));
        javax.swing.UIManager.put("RadioButton.disabledBackground", new javax.swing.plaf.ColorUIResource(new Color(255, 255, 255)));
        javax.swing.UIManager.put("ComboBox.disabledTextColor", new javax.swing.plaf.ColorUIResource(new Color(51, 51, 51)));
        
        // Fonts and icons for JOptionPane messages and buttons. Each icon resource must be on the
        // classpath: getResource returns null for a missing one, and the ImageIcon constructor
        // then throws.
        javax.swing.UIManager.put("OptionPane.messageFont", new javax.swing.plaf.FontUIResource(new Font("Verdana",Font.BOLD,12)));
        javax.swing.UIManager.put("OptionPane.buttonFont", new javax.swing.plaf.FontUIResource(new Font("Verdana",Font.BOLD,14)));
        javax.swing.UIManager.put("OptionPane.cancelIcon", new ImageIcon(getClass().getResource("/icones/bdsdesclassificar10x10.png")));
        javax.swing.UIManager.put("OptionPane.noIcon", new ImageIcon(getClass().getResource("/icones/bdsdesclassificar10x10.png")));
        javax.swing.UIManager.put("OptionPane.okIcon", new ImageIcon(getClass().getResource("/icones/bdsconfirmar20x20.png")));
        javax.swing.UIManager.put("OptionPane.yesIcon", new ImageIcon(getClass().getResource("/icones/bdsconfirmar20x20.png")));
        
        validaCampos();
    }

    /**
     * Creates and lays out the two buttons and the read-only message area, then packs the dialog
     * to its preferred size.
     */
    private void initComponents() {

        grupo = new javax.swing.ButtonGroup();
        btnConfirmar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        areaMensagem = new javax.swing.JTextArea();

        // The close control is ignored, so the dialog stays open until a button disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(" C o n f i r m a \u00c3\u00a7 \u00c3\u00a3 o");
        // These zero bounds are replaced when pack() runs at the end of this method.
        setBounds(new java.awt.Rectangle(0, 0, 0, 0));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        btnConfirmar.setBackground(new java.awt.Color(255, 255, 255));
        btnConfirmar.setFont(new java.awt.Font("Verdana", 1, 14));
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/bdsge_confirmar38x37.png")));
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setBorder(new javax.swing.border.MatteBorder(null));
        btnConfirmar.setBorderPainted(false);
        btnConfirmar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnConfirmar.setFocusPainted(false);
        btnConfirmar.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });

        btnCancelar.setBackground(new java.awt.Color(255, 255, 255));
        btnCancelar.setFont(new java.awt.Font("Verdana", 0, 11));
        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/bdsdesclassificar20x20.png")));
        btnCancelar.setText(" Cancelar");
        btnCancelar.setBorder(new javax.swing.border.MatteBorder(null));
        btnCancelar.setBorderPainted(false);
        btnCancelar.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        btnCancelar.setFocusPainted(false);
        btnCancelar.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setEnabled(false);

        areaMensagem.setColumns(20);
        areaMensagem.setLineWrap(true);
        areaMensagem.setRows(2);
        areaMensagem.setWrapStyleWord(true);
        areaMensagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // The area is disabled so the user cannot edit or focus it; a black disabled text colour
        // keeps the message readable instead of greyed out.
        areaMensagem.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        areaMensagem.setEnabled(false);
        jScrollPane1.setViewportView(areaMensagem);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the 400-pixel message sits above a row with Cancelar (90) on the left and
        // Confirmar (140) on the right, pushed apart by a stretchable gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnConfirmar, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically, a 50-pixel message is followed by a 12-pixel gap, then both buttons aligned
        // at the bottom, Confirmar 42 and Cancelar 30 tall.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(btnConfirmar, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnCancelar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getAccessibleContext().setAccessibleName("Login");

        pack();
    }
    /**
     * Confirming needs no second question: it records 1 and closes.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {
        TelaRecuperaSenha.confirmaSolicitacao = 1;
        dispose();
    }
    
    /**
     * Cancelling asks again, and only the first option clears the flag and closes.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        Object[] options = {"Sim", "N\u00c3\u00a3o"};
        int n = javax.swing.JOptionPane.showOptionDialog(null, "Tem certeza que deseja cancelar a solicitaÃ§Ã£o da senha.\n\n",
                "C o n f i r m a \u00c3\u00a7 \u00c3\u00a3 o",
                javax.swing.JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, options, options[0]);
        // showOptionDialog returns the index of the chosen option, or -1 (CLOSED_OPTION) when the
        // pane is closed. Both the second option (1) and -1 leave the dialog open and the flag
        // untouched.
        if(n != 0){
            return;
        }
        TelaRecuperaSenha.confirmaSolicitacao = 0;
        dispose();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
      
    }
    
    private void formKeyPressed(java.awt.event.KeyEvent evt) {
      
    }
    
    /**
     * Finishes the styling with bold Verdana and a white background on the message. A single
     * EditaComponente12 is shared by both buttons, so focus turns each one pale yellow and back to
     * white.
     */
    private void validaCampos(){
        areaMensagem.setFont(new Font("Verdana", Font.BOLD, 12));
        areaMensagem.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
        
        EditaComponente12 fl = new EditaComponente12();
        btnCancelar.addFocusListener(fl);
        btnConfirmar.addFocusListener(fl);
        areaMensagem.setBackground(new Color(255,255,255));
        
    
     }
    
    
    private javax.swing.JTextArea areaMensagem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.ButtonGroup grupo;
    private javax.swing.JScrollPane jScrollPane1;
    
}
