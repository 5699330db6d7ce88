/*
 * Shows a modal dialog where a user picks a municipality and CPF and asks for a password to be
 * sent by SMS or e-mail. Choosing a municipality fills a login prefix (the sigla) and picks the
 * database host in noip. enviarSolicitacao inserts a request row into that host's SOLICITA_SENHA
 * table and starts a one-second Swing timer. The timer repeatedly calls atualizaMensagem, which
 * looks for the server's reply and then either confirms the request or shows the reply. Every
 * database step opens its own connection through BDSGE_conectaBanco and closes it through
 * BDSGE_encerraConexaoBD, and the conectado flag tracks whether one is open.
 */
package soltevia;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * A dialog of the caller's window. It holds the form controls, the polling timer state and a
 * single shared connection field that is reused by each step of the request flow.
 */
public class TelaRecuperaSenha extends javax.swing.JDialog {

    public static Statement stmSite = null;
    private Dialog janela = null;
    private String mensagem = null;
    /**
     * Holds "SIM" while the polling timer has been created and started, and "NAO" once it is
     * stopped. The cancel handler tests it before calling tempo.stop(), because tempo stays null
     * until tempo() runs.
     */
    String ligaTempo = "";
    /**
     * Database host chosen by comboMunicipioActionPerformed and read by BDSGE_conectaBanco when it
     * builds the JDBC URL. If the selected municipality matches no branch, it keeps its previous
     * value.
     */
    String noip = "";
    /**
     * Counts one-second timer ticks and goes back to 0 after each poll, so a poll happens on every
     * 11th tick.
     */
    private int segundo = 0;
    /**
     * Number of polls with no reply since the timer started. The timer gives up once it passes 8,
     * and atualizaMensagem sets it back to 0 when a reply arrives.
     */
    private int contaTempo = 0;
    Timer tempo = null;
    /**
     * Static flag shared with TelaRecuperaSenha_Confirma. atualizaMensagem sets it to 0 before
     * opening that dialog and, after the dialog returns, treats any value above 0 as confirmation.
     */
    public static int confirmaSolicitacao = 0;

    /**
     * Builds the dialog and then preselects the municipality and CPF passed in by the caller.
     * JComboBox.setSelectedItem fires the combo's action listener, which fills the sigla field and
     * noip, so a request can be sent without the user touching the combo.
     */
    public TelaRecuperaSenha(Dialog dialog, boolean modal, String municipio, String cpf) {
        super(dialog, modal);

        cria();

        comboMunicipio.setSelectedItem(municipio);
        // Runs after cria(), so the CPF text goes through the ValidaDoc document that validaCampos
        // has already installed.
        txtCpf.setText(cpf);
    }

    /**
     * Finishes setup after the generated layout: window icon, centred position, white background,
     * look-and-feel defaults, field styling and initial focus on the CPF field.
     */
    private void cria() {
        initComponents();
        Toolkit kit = Toolkit.getDefaultToolkit();
        Image img = kit.getImage(this.getClass().getResource("/icones/logoBDS.png"));
        setIconImage(img);
        // Centres the dialog on the screen. It runs after pack() in initComponents, so the final
        // size is already known.
        setLocationRelativeTo(null);
        this.getContentPane().setBackground(new Color(255, 255, 255));
        // These UIManager keys are application-wide defaults, not settings for this dialog only.
        // They also restyle option panes and components created later anywhere in the program,
        // including the message boxes this dialog shows.
        UIManager.getDefaults().put("OptionPane.background", new Color(255, 255, 255));
        UIManager.put("Button.background", new Color(255, 255, 255));
        UIManager.put("Panel.background", new Color(255, 255, 255));
        UIManager.put("ComboBox.disabledBackground", new ColorUIResource(new java.awt.Color(255, 255, 255)));
        UIManager.put("RadioButton.disabledBackground", new ColorUIResource(new java.awt.Color(255, 255, 255)));
        UIManager.put("ComboBox.disabledTextColor", new ColorUIResource(new java.awt.Color(51, 51, 51)));
        UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("Verdana", Font.BOLD, 12)));
        UIManager.put("OptionPane.buttonFont", new FontUIResource(new Font("Verdana", Font.BOLD, 14)));
        UIManager.put("OptionPane.cancelIcon", new ImageIcon(getClass().getResource("/icones/bdsdesclassificar10x10.png")));
        UIManager.put("OptionPane.noIcon", new ImageIcon(getClass().getResource("/icones/bdsdesclassificar10x10.png")));
        UIManager.put("OptionPane.okIcon", new ImageIcon(getClass().getResource("/icones/bdsconfirmar20x20.png")));
        UIManager.put("OptionPane.yesIcon", new ImageIcon(getClass().getResource("/icones/bdsconfirmar20x20.png")));
        // Has to run after initComponents, because it replaces txtCpf's document and adds
        // listeners to components created there.
        validaCampos();
        txtCpf.requestFocus();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        grupo = new javax.swing.ButtonGroup();
        btnConfirmar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        txtCpf = new javax.swing.JTextField();
        comboMunicipio = new javax.swing.JComboBox<>();
        txtSigla = new javax.swing.JTextField();
        labelTitulo = new javax.swing.JLabel();
        radioSms = new javax.swing.JRadioButton();
        radioEmail = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        areaMensagem = new javax.swing.JTextArea();

        // The title-bar close button has no effect, because formWindowClosing is empty. The dialog
        // only closes through Cancel or through dispose() calls in the request flow.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(" Acme Software / Gest\u00c3\u00a3o Escolar");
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
        btnConfirmar.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        btnConfirmar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/bdsconfirmar26x26.png"))); // NOI18N
        btnConfirmar.setText(" Enviar Solicita\u00c3\u00a7\u00c3\u00a3o");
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
        btnCancelar.setFont(new java.awt.Font("Verdana", 0, 12)); // NOI18N
        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/bdsdesclassificar20x20.png"))); // NOI18N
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

        txtCpf.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtCpf.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), " Informe o seu CPF ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 11), new java.awt.Color(0, 0, 0))); // NOI18N
        txtCpf.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtCpf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCpfActionPerformed(evt);
            }
        });
        txtCpf.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCpfFocusLost(evt);
            }
        });
        txtCpf.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtCpfKeyPressed(evt);
            }
        });

        comboMunicipio.setMaximumRowCount(20);
        // The default model starts with the first entry selected. Each entry is matched by
        // substring in comboMunicipioActionPerformed, and an entry with no matching branch leaves
        // the sigla empty.
        comboMunicipio.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Agua Clara", "Alcinopolis", "Amambai", "Anastacio", "Anaurilandia", "Angelica", "Antonio Joao", "Aparecida do Taboado", "Aquidauana", "Aral Moreira", "Bandeirantes", "Bataguassu", "Bataypora", "Bela Vista", "Bodoquena", "Bonito", "Brasilandia", "Caarapo", "Camapua", "Campo Grande", "Caracol", "Cassilandia", "Chapadao do Sul", "Corguinho", "Coronel Sapucaia", "Corumba", "Costa Rica", "Coxim", "Deodapolis", "Dois Irmaos do Buriti", "Douradina", "Dourados", "Eldorado", "Eldorado/APAE", "Fatima do Sul", "Figueirao", "Gloria de Dourados", "Guia Lopes da Laguna", "Iguatemi", "Inocencia", "Itapora", "Itaquirai", "Ivinhema", "Japora", "Jaraguari", "Jardim", "Jatei", "Juti", "Ladario", "Laguna Carapa", "Maracaju", "Miranda", "Mundo Novo", "Navirai", "Nioaque", "Nova Alvorada do Sul", "Nova Andradina", "Novo Horizonte do Sul", "Paranaiba", "Paranhos", "Pedro Gomes", "Ponta Pora", "Porto Murtinho", "Ribas do Rio Pardo", "Rio Brilhante", "Rio Negro", "Rio Verde de Mato Grosso", "Rochedo", "Santa Rita do Pardo", "Sao Gabriel do Oeste", "Selviria", "Sete Quedas", "Sidrolandia", "Sonora", "Tacuru", "Taquarussu", "Terenos", "Tres Lagoas", "Vicentina" }));
        comboMunicipio.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(51, 51, 51), 1, true), " Munic\u00c3\u00adpio ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 11), new java.awt.Color(102, 102, 102))); // NOI18N
        comboMunicipio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboMunicipioActionPerformed(evt);
            }
        });
        comboMunicipio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                comboMunicipioFocusLost(evt);
            }
        });

        // The sigla is not typed by the user; it is only filled from the municipality choice.
        txtSigla.setEditable(false);
        txtSigla.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        txtSigla.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, true), " Sigla ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Verdana", 0, 11))); // NOI18N
        txtSigla.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        txtSigla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtSiglaActionPerformed(evt);
            }
        });
        txtSigla.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtSiglaFocusLost(evt);
            }
        });
        txtSigla.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtSiglaKeyPressed(evt);
            }
        });

        labelTitulo.setBackground(new java.awt.Color(153, 0, 0));
        labelTitulo.setFont(new java.awt.Font("Verdana", 0, 14)); // NOI18N
        labelTitulo.setForeground(new java.awt.Color(255, 255, 255));
        labelTitulo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelTitulo.setText("Recupera\u00c3\u00a7\u00c3\u00a3o de senha");
        labelTitulo.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        labelTitulo.setOpaque(true);

        radioSms.setBackground(new java.awt.Color(255, 255, 255));
        grupo.add(radioSms);
        radioSms.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        // SMS is the default delivery method. grupo makes the two radio buttons mutually
        // exclusive, so enviarSolicitacao treats any state other than SMS as e-mail.
        radioSms.setSelected(true);
        radioSms.setText("SMS");
        radioSms.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioSmsActionPerformed(evt);
            }
        });

        radioEmail.setBackground(new java.awt.Color(255, 255, 255));
        grupo.add(radioEmail);
        radioEmail.setFont(new java.awt.Font("Verdana", 1, 12)); // NOI18N
        radioEmail.setText("E-mail");
        radioEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                radioEmailActionPerformed(evt);
            }
        });

        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setFont(new java.awt.Font("Verdana", 0, 11)); // NOI18N
        jLabel1.setText(" Qual forma deseja receber a senha?");
        jLabel1.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 0, 0)));
        jLabel1.setOpaque(true);

        jScrollPane1.setBorder(null);
        jScrollPane1.setEnabled(false);

        areaMensagem.setColumns(20);
        areaMensagem.setLineWrap(true);
        areaMensagem.setRows(2);
        areaMensagem.setWrapStyleWord(true);
        areaMensagem.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        // The area is disabled so the user cannot edit it. The disabled text colour is set to
        // black so status messages stay readable.
        areaMensagem.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        areaMensagem.setEnabled(false);
        jScrollPane1.setViewportView(areaMensagem);

        // Vertical order from the top: title, municipality, sigla and CPF side by side, the
        // delivery question, the radio buttons, the status area, then the Cancel and Send buttons.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(labelTitulo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(comboMunicipio, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtSigla, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(49, 49, 49)
                                .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(22, 22, 22)
                                .addComponent(radioSms, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(35, 35, 35)
                                .addComponent(radioEmail))
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 223, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnCancelar, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnConfirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelTitulo, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16)
                .addComponent(comboMunicipio, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtSigla, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtCpf, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
                    )
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioSms, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radioEmail, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    )
                .addGap(8, 8, 8)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancelar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnConfirmar, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    )
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
        );

        getAccessibleContext().setAccessibleName("Login");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * enviarSolicitacao does its own validation and disables the form once it goes ahead.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        enviarSolicitacao();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * Closes any open connection and stops the polling timer before disposing, so no later timer
     * tick can reach the database after the dialog is gone. The timer is stopped only when
     * ligaTempo says it was started, because tempo is null before that.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        BDSGE_encerraConexaoBD();
        if (ligaTempo.equals("SIM")) {
            tempo.stop();
            ligaTempo = "NAO";
        }
        dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
    }//GEN-LAST:event_formWindowClosing

    private void formKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_formKeyPressed

    }//GEN-LAST:event_formKeyPressed

    /**
     * Enter in the CPF field is detected but does nothing; sending still requires the button.
     */
    private void txtCpfKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtCpfKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
    }//GEN-LAST:event_txtCpfKeyPressed

    private void txtCpfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtCpfActionPerformed

    }//GEN-LAST:event_txtCpfActionPerformed

    private void txtCpfFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCpfFocusLost

    }//GEN-LAST:event_txtCpfFocusLost

    private void txtSiglaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtSiglaActionPerformed

    }//GEN-LAST:event_txtSiglaActionPerformed

    private void txtSiglaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSiglaFocusLost

    }//GEN-LAST:event_txtSiglaFocusLost

    private void txtSiglaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSiglaKeyPressed

    }//GEN-LAST:event_txtSiglaKeyPressed

    private void comboMunicipioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_comboMunicipioFocusLost

    }//GEN-LAST:event_comboMunicipioFocusLost

    /**
     * Maps the chosen municipality to a login prefix shown in txtSigla and to a host stored in
     * noip. Matching uses upper-cased substrings and the first matching branch wins, so combined
     * tests must come first. For example, "Eldorado/APAE" becomes "ELDORADO/APAE", contains both
     * words, and gets "APAEELD-" before the plain ELDORADO test could give "ELD-".
     */
    private void comboMunicipioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comboMunicipioActionPerformed
        String municipio = (String) comboMunicipio.getSelectedItem();
        // Starts empty, so a municipality with no branch clears the sigla. enviarSolicitacao then
        // rejects the request, because an empty sigla is shorter than 3 characters.
        String login = "";
        if (municipio.toUpperCase().contains("SAPUCAIA")) {
            login = "SAP-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("TACURU")) {
            login = "TAC-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("ELDORADO") && municipio.toUpperCase().contains("APAE")) {
            login = "APAEELD-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("MUNDO NOVO") && municipio.toUpperCase().contains("APAE")) {
            login = "APAEMN-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("ELDORADO")) {
            login = "ELD-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("JAPOR")) {
            login = "JAP-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("APAE")) {
            login = "APAE-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("PARANHOS")) {
            login = "PAR-";
            noip = "srv3.example";
        } else if (municipio.toUpperCase().contains("ANTONIO")) {
            login = "ATJ-";
            noip = "srv3.example";
        } else if (municipio.toUpperCase().contains("AGUA")) {
            login = "AC-";
            noip = "srv3.example";
        } else if (municipio.toUpperCase().contains("MUNDO NOVO")) {
            login = "MN-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("SANTA RITA")) {
            login = "STA-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("SETE QUEDAS")) {
            login = "SQ-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("ARAL MOREIRA")) {
            login = "ARAL-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("IGUATEMI")) {
            login = "IGT-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("IGUATEMI / ESCOLA ATIVA")) {
            login = "IGT-";
            noip = "srv3.example";
        } else if (municipio.toUpperCase().contains("PORTO MURTIN")) {
            login = "PORTO-";
            noip = "srv3.example";
        } else if (municipio.toUpperCase().contains("VICENTINA")) {
            login = "VIC-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("DEODAPOLIS")) {
            login = "DEOD-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("JARAGUARI")) {
            login = "JAR-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("BANDEIRANTES")) {
            login = "BAND-";
            noip = "srv1.example";
        } else if (municipio.toUpperCase().contains("AMAMBA")) {
            login = "AMB-";
            noip = "srv2.example";
         } else if (municipio.toUpperCase().contains("LAGUNA CARAP")) {
            login = "LAG-";
            noip = "srv1.example";
         } else if (municipio.toUpperCase().contains("ROCHEDO")) {
            login = "ROCH-";
            noip = "srv4.example";
         }else if (municipio.toUpperCase().contains("CORGUINHO")) {
           login = "CORG-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("ITAPOR")) {
           login = "ITAP-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("IVINHEMA")) {
           login = "IVM-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("RIO VERDE")) {
           login = "RV-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("RIO NEGRO")) {
           login = "RN-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("GL\u00d3RIA DE DOURADOS") || municipio.toUpperCase().contains("GLORIA DE DOURADOS")) {
           login = "GLORIA-";
           noip = "srv4.example";
         } else if (municipio.toUpperCase().contains("BATAYPOR\u00c3") || municipio.toUpperCase().contains("BATAYPORA")) {
           login = "BAT-";
           noip = "srv4.example";
        }
        // Set once after the whole chain, so the field always reflects the current selection,
        // including the empty prefix.
        txtSigla.setText(login);
    }//GEN-LAST:event_comboMunicipioActionPerformed

    private void radioSmsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioSmsActionPerformed

    }//GEN-LAST:event_radioSmsActionPerformed

    private void radioEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_radioEmailActionPerformed

    }//GEN-LAST:event_radioEmailActionPerformed

    /**
     * Validates the form, locks it, inserts a request row and starts polling for the reply.
     * Validation stops at the first failure and leaves the form editable. Once the controls are
     * disabled, the flow ends either with dispose() or with the timer running.
     */
    private void enviarSolicitacao() {
        if (comboMunicipio.getSelectedIndex() < 0) {
            JOptionPane.showMessageDialog(this, "Selecione o Munic\u00c3\u00adpio.", "M e n s a g e m", JOptionPane.INFORMATION_MESSAGE);
            comboMunicipio.requestFocus();
            return;
        }
        // The shortest prefixes the combo handler produces, such as "AC-", are 3 characters long.
        // A minimum of 3 therefore accepts every real prefix and rejects the empty one.
        String sigla = txtSigla.getText().toUpperCase().trim();
        if (sigla.length() < 3) {
            JOptionPane.showMessageDialog(this, "Informe a Sigla do Munic\u00c3\u00adpio.", "M e n s a g e m", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Lower-casing leaves digits unchanged. With an 11-digit CPF, "ELD-" plus "12345678901"
        // gives the login "ELD-12345678901".
        String cpf = txtCpf.getText().toLowerCase().trim();
        if (cpf.length() < 11) {
            JOptionPane.showMessageDialog(this, "Informe o seu CPF.", "M e n s a g e m", JOptionPane.INFORMATION_MESSAGE);
            txtCpf.selectAll();
            txtCpf.requestFocus();
            return;
        }
        String login = sigla + cpf;
        String tipoReceber = "";
        // The stored delivery type is exactly "SMS" or "EMAIL", depending on the radio button.
        if (radioSms.isSelected()) {
            tipoReceber = "SMS";
        } else {
            tipoReceber = "EMAIL";
        }
        areaMensagem.setText("EFETUANDO CONEX\u00c3\u0192O.\n\nPOR FAVOR AGUARDE.");
        // Every input and both buttons are disabled from here on, so the request cannot be sent
        // twice or edited while it is being processed. No code in this class re-enables them.
        comboMunicipio.setEnabled(false);
        txtCpf.setEnabled(false);
        txtSigla.setEnabled(false);
        btnCancelar.setEnabled(false);
        btnConfirmar.setEnabled(false);
        radioEmail.setEnabled(false);
        radioSms.setEnabled(false);
        areaMensagem.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
        areaMensagem.setAlignmentY(JTextArea.CENTER_ALIGNMENT);
        try {
            // BDSGE_conectaBanco catches its own failures, shows an error and disposes the dialog
            // without setting conectado. The conectado check below is what stops the flow in that
            // case.
            BDSGE_conectaBanco();
        } catch (Exception ex) {
            return;
        }
        if (conectado <= 0) {
            return;
        }
        areaMensagem.setText("ENVIANDO SOLICITA\u00c3\u2021\u00c3\u0192O, AGUARDE.");
        int x = 0;
        try {
            // id is passed as null, and the date and time come from current_date and current_time,
            // so the row records the database server's clock, not the client's.
            PreparedStatement stm01 = conexaoBD.prepareStatement("insert into SOLICITA_SENHA (id, sigla, login, tipo_receber, data_solicita, hora_solicita) values (null, ?, ?, ?, current_date, current_time)");
            stm01.setString(1, sigla);
            stm01.setString(2, login);
            stm01.setString(3, tipoReceber);
            // x is the number of rows inserted; 0 means nothing was stored and polling is not
            // started.
            x = stm01.executeUpdate();
            stm01.close();
        } catch (SQLException sqEx) {
            // Errors whose message contains "violation of PRIMARY" skip both error boxes. Any
            // other SQL error is shown raw and then with a generic message. In every case the
            // connection is closed and the dialog disposed.
            if (!sqEx.getMessage().contains("violation of PRIMARY")) {
                JTextArea erro = new JTextArea();
                erro.append(sqEx.getMessage());
                JOptionPane.showMessageDialog(this, erro);
                JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel efetuar a solicita\u00c3\u00a7\u00c3\u00a3o da senha.\n\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
            }
            BDSGE_encerraConexaoBD();
            dispose();
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel efetuar a solicita\u00c3\u00a7\u00c3\u00a3o da senha.\n\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
            BDSGE_encerraConexaoBD();
            dispose();
            return;
        }
        // The connection is closed before the timer starts; each poll in atualizaMensagem opens
        // and closes its own.
        BDSGE_encerraConexaoBD();
        if (x != 0) {
            areaMensagem.setText("   A SUA SOLICITA\u00c3\u2021\u00c3\u0192O FOI ENVIADA COM SUCESSO.\n   ESTE PROCEDIMENTO PODE DEMORAR AT\u00c3\u2030 3 MINUTOS.\n   POR FAVOR AGUARDE.");
            // Polling starts only after a successful insert, so atualizaMensagem always has a
            // request row to look for.
            tempo();
        } else {
            JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel excluir registro.", "E r r o", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Called by the timer. It looks up the newest unconfirmed reply for this login and, once a
     * non-empty one exists, stops polling. A reply containing "SERA ENVIADA" opens the
     * confirmation dialog and then marks the request as confirmed. Any other reply is shown as it
     * is, and the dialog closes.
     */
    private void atualizaMensagem() {
        try {
            BDSGE_conectaBanco();
        } catch (Exception ex) {
            return;
        }
        if (conectado <= 0) {
            return;
        }
        // This local variable shadows the field of the same name. It stays empty when no row
        // matches, and an empty reply keeps the timer polling.
        String mensagem = "";
        try {
            // Only rows whose confirma_senha is null or not above 0 count. Ordering by id
            // descending with first 1 picks the most recent of them.
            String sql = "select first 1 s.resposta from solicita_senha s where s.login = ? and (s.confirma_senha is null or s.confirma_senha <= 0) order by s.id desc";
            PreparedStatement cmd = conexaoBD.prepareStatement(sql);
            // The login is rebuilt from the fields. They are disabled during polling, so they
            // still hold the values that were sent.
            cmd.setString(1, txtSigla.getText() + txtCpf.getText());
            ResultSet rs = cmd.executeQuery();
            // The query returns at most one row, so the loop runs once or not at all.
            while (rs.next()) {
                mensagem = Validacao.validaString(rs.getString("resposta"));
            }
            rs.close();
            cmd.close();
        } catch (SQLException sqEx) {
            JTextArea erro = new JTextArea();
            erro.append(sqEx.getMessage());
            JOptionPane.showMessageDialog(this, erro);
            JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel atender a sua solicita\u00c3\u00a7\u00c3\u00a3o.\n\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
            BDSGE_encerraConexaoBD();
            tempo.stop();
            ligaTempo = "NAO";
            dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        BDSGE_encerraConexaoBD();
        if (mensagem.trim().length() > 0) {
            // Polling stops before any dialog opens. The Swing timer fires on the event thread,
            // and a modal dialog opened here keeps dispatching events, so further ticks would
            // otherwise start new polls.
            contaTempo = 0;
            tempo.stop();
            ligaTempo = "NAO";
            areaMensagem.setText("");
            if (mensagem.contains("SERA ENVIADA")) {
                // Reset before the dialog opens, so a stale value from an earlier request cannot
                // count as confirmation.
                confirmaSolicitacao = 0;
                new TelaRecuperaSenha_Confirma(null, true, mensagem).setVisible(true);
                if (confirmaSolicitacao <= 0) {
                    dispose();
                    return;// Clicou em cancelar na janela de confirmação
                }
                // The earlier connection was closed above, so the confirmation update needs a
                // fresh one.
                try {
                    BDSGE_conectaBanco();
                } catch (Exception ex) {
                    return;
                }
                if (conectado <= 0) {
                    return;
                }
                String sigla = txtSigla.getText().toUpperCase().trim();
                String cpf = txtCpf.getText().toLowerCase().trim();
                String login = sigla + cpf;
                int r = 0;
                try {
                    // Marks every row with this login as confirmed, not just the newest. Older
                    // unanswered requests for the same login therefore stop matching the query
                    // above.
                    PreparedStatement stm10 = conexaoBD.prepareStatement("update solicita_senha set confirma_senha=? where login = ?");
                    stm10.setInt(1, 1);
                    stm10.setString(2, login);
                    r = stm10.executeUpdate();
                    stm10.close();
                } catch (SQLException sqEx) {
                    // Same handling as the insert: a primary-key violation shows no error box. The
                    // connection is closed and the dialog disposed in both cases.
                    if (!sqEx.getMessage().contains("violation of PRIMARY")) {
                        JTextArea erro = new JTextArea();
                        erro.append(sqEx.getMessage());
                        JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel atender a sua solicita\u00c3\u00a7\u00c3\u00a3o.\n\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
                    }
                    BDSGE_encerraConexaoBD();
                    dispose();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BDSGE_encerraConexaoBD();
                    dispose();
                    return;
                }
                BDSGE_encerraConexaoBD();
                // r counts the updated rows; 0 means no request row matched the login.
                if (r > 0) {
                    JOptionPane.showMessageDialog(this, "Aguarde alguns minutos e verifique o recebimento da senha.\nCaso ocorra de n\u00c3\u00a3o receber a senha, entre em contato com o suporte da Acme Software.\n\n", "M e n s a g e m", JOptionPane.INFORMATION_MESSAGE);
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel atender a sua solicita\u00c3\u00a7\u00c3\u00a3o.\n\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
                    dispose();
                }
            } else {
                // Any reply without "SERA ENVIADA" is shown as it is, followed by blank lines.
                JOptionPane.showMessageDialog(this, mensagem + "\n\n", "M e n s a g e m", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            }
        }
    }
    /**
     * Shared connection, opened by BDSGE_conectaBanco and closed by BDSGE_encerraConexaoBD. The
     * insert, the polls and the confirmation update each open and close it again.
     */
    private Connection conexaoBD = null;
    /**
     * 1 while conexaoBD is open and 0 otherwise. Callers test it after connecting, and closing
     * only happens when it is above 0.
     */
    private int conectado = 0;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea areaMensagem;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JComboBox comboMunicipio;
    private javax.swing.ButtonGroup grupo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelTitulo;
    private javax.swing.JRadioButton radioEmail;
    private javax.swing.JRadioButton radioSms;
    private javax.swing.JTextField txtCpf;
    private javax.swing.JTextField txtSigla;
    // End of variables declaration//GEN-END:variables
    //Conecta com o Banco de Dados

    private void BDSGE_conectaBanco() {
        //PROPRIEDADE DE CONEXÃO COM O BANCO DE DADOS
        try {
            // Loads the Firebird JDBC driver and reads usuario and senha from conexao.properties
            // in the working directory. It then connects to a fixed database file on the host in
            // noip, on port 3050.
            Class.forName("org.firebirdsql.jdbc.FBDriver");
            Properties conexao = new Properties();
            // try-with-resources closes the file even when load fails.
            try (FileInputStream arquivo = new FileInputStream("conexao.properties")) {
                conexao.load(arquivo);
            }
            conexaoBD = DriverManager.getConnection("jdbc:firebirdsql:" + noip + "/3050:C:\\BDSGE_RecuperaSenha\\Dados\\RECUPERA_SENHA.FDB", conexao.getProperty("usuario"), conexao.getProperty("senha"));
        } catch (Exception ex) {
            // Any failure, including a missing properties file or an empty noip, shows one error
            // and disposes the dialog. It leaves conectado as it was, so callers notice the
            // failure through that flag.
            JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel efetuar a conex\u00c3\u00a3o com o Servidor...\nEntre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        // Reached only after getConnection succeeds.
        conectado = 1;
    }
    //Encerra conexão com o Banco de Dados

    private void BDSGE_encerraConexaoBD() {
        try {
            // The check avoids calling close on a connection that was never opened, which is still
            // null on the first call.
            if (conectado > 0) {
                conexaoBD.close();
            }
        } catch (Exception ex) {
            // If close fails, the dialog is disposed and conectado stays at 1.
            JOptionPane.showMessageDialog(this, "N\u00c3\u00a3o foi poss\u00c3\u00advel encerrar a conex\u00c3\u00a3o com o banco de dados 2.", "E r r o", JOptionPane.ERROR_MESSAGE);
            dispose();
            return;
        }
        // Reset only after a successful close or when nothing was open.
        conectado = 0;
    }

    private void validaCampos() {
        // Swaps in ValidaDoc(2, 11) as the CPF field's document. Because the document is replaced,
        // any text has to be set afterwards, as the constructor does.
        txtCpf.setDocument(new ValidaDoc(2, 11));
        txtCpf.setFont(new Font("Verdana", Font.BOLD, 12));
        txtSigla.setFont(new Font("Verdana", Font.BOLD, 12));
        comboMunicipio.setFont(new Font("Verdana", Font.BOLD, 12));
        areaMensagem.setFont(new Font("Verdana", Font.BOLD, 11));
        areaMensagem.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
        // One EditaComponente12 instance is shared as the focus listener of the combo, the CPF
        // field and both buttons.
        EditaComponente12 fl = new EditaComponente12();
        comboMunicipio.addFocusListener(fl);
        txtCpf.addFocusListener(fl);
        btnCancelar.addFocusListener(fl);
        btnConfirmar.addFocusListener(fl);
        // Sets the fields back to white after the fonts are applied, matching the white content
        // pane set in cria.
        txtSigla.setBackground(new java.awt.Color(255, 255, 255));
        areaMensagem.setBackground(new java.awt.Color(255, 255, 255));
        comboMunicipio.setBackground(new java.awt.Color(255, 255, 255));
        txtCpf.setBackground(new java.awt.Color(255, 255, 255));
        
    }

    /**
     * Marks the timer as running for the cancel handler, then creates and starts it. segundo goes
     * back to 0 after each poll, so polls fall on ticks 11, 22, 33 and so on. The 9th empty poll,
     * around second 99, brings contaTempo to 9 and ends polling.
     */
    private void tempo() {
        ligaTempo = "SIM";
        try {
            // Timer de 1 segundo: consulta a resposta a cada 11 ticks e desiste após 9 consultas
            tempo = new javax.swing.Timer(1000, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each tick adds one second, and a poll runs once more than 10 ticks have
                    // passed.
                    segundo++;
                    if (segundo > 10) {
                        atualizaMensagem();
                        segundo = 0;
                        contaTempo++;
                    }
                    // A reply sets contaTempo to 0 inside atualizaMensagem before the increment
                    // above, so this branch only triggers when nine polls in a row found nothing.
                    if (contaTempo > 8) {
                        tempo.stop();
                        areaMensagem.setText("");
                        // A null parent centres the message on the screen instead of over this
                        // dialog.
                        JOptionPane.showMessageDialog(null, "N\u00c3\u00a3o foi poss\u00c3\u00advel atender a sua solicita\u00c3\u00a7\u00c3\u00a3o.\nTente mais tarde ou entre em contato com o suporte da Acme Software.", "E r r o", JOptionPane.ERROR_MESSAGE);
                        dispose();
                    }
                }
            });
            // The timer keeps running until it is stopped by a reply, by an error, by Cancel or by
            // the limit above.
            tempo.start();
        } catch (Exception e1) {
        }
    }
}
