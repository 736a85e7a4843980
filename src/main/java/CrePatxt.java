/*
 * A Swing form for building a fee-payment text file. The user fills in header fields (NIF/CIF,
 * account code, issue and payment dates, emission) and detail fields (agent, file number, names,
 * operation code, key-year, amount). Each valid detail entry is added to a summary table. A save
 * action then turns the header into a DatosCabecera and every table row into a DatosGenerales, and
 * hands both to Utilidades.escribirFichero. Validators write their message into mensajeError
 * before the single shared error dialog is shown. The numeroDeFilas counter, changed only by the
 * add and remove actions, decides whether there is anything to save.
 */
import es.jalremex.creapatxt.comunes.JTextFieldLimit;
import es.jalremex.creapatxt.comunes.Utilidades;
import es.jalremex.crepatxt.beans.DatosCabecera;
import es.jalremex.crepatxt.beans.DatosGenerales;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.NumberFormatter;

/**
 * Main window. initGUI builds most components directly; the buttons, menu items, actions, table,
 * file chooser and error dialog are created lazily by getX methods that build on first call and
 * return the same instance afterwards. Buttons and menu items each have their own Action, with the
 * same logic written twice.
 */
public class CrePatxt extends JFrame {
    private JMenuBar barraMenu;
    private JTextField cuentaCorriente;
    private JTextField emision;
    private JLabel emisionLabel;
    private JLabel fechaPagoLabel;
    private JMenuItem guardarMenu;
    private JMenuItem eliminarFilaMenu;
    private JMenuItem aniadirFilaMenu;
    private AbstractAction accionGuardarComo;
    private AbstractAction accionEliminar;
    private AbstractAction accionAniadir;
    private AbstractAction accionAniadirMenu;
    private AbstractAction accionEliminarMenu;
    private AbstractAction accionGuardarComoMenu;
    private AbstractAction accionSalir;
    private AbstractAction accionSalirMenu;
    private AbstractAction accionVentanaError;
    private AbstractAction accionLimpiarFormularioMenu;
    
    private JTable tablaResumen;
    private JTextField apellidosRazonSocial;
    private JMenuItem limpiarFormularioMenu;
    private AbstractAction limpiarFormularioAction;
    private AbstractAction limpiarFormularioActionMenu;
    private JButton limpiarFormularioBoton;
    private AbstractAction cerrarErrorAction;
    private JButton botonOK;
    private JLabel mensajeErrorLabel;
    private AbstractAction accionError;
    private JButton botonEliminarFila;
    private JMenuItem muestraError;
    private JPanel panelBotones;
    private JButton salirBoton;
    private JMenuItem salirMenu;
    private JButton botonGuardar;
    private JButton botonEliminar;
    private JScrollPane panelResumenScroll;
    private JButton botonAniadir;
    private JPanel resumen;
    private JTextField identificacionApunte;
    private JLabel identificacionApunteLabel;
    private JLabel eurosLabel;
    private JFormattedTextField importe;
    private JLabel importeLabel;
    private JTextField claveAnio;
    private JLabel claveLabel;
    private JFormattedTextField cantidad;
    private JLabel cantidadLabel;
    private JTextField codigoOperacionTexto;
    private JTextField codigoOperacion;
    private JLabel codigoOperacionLabel;
    private JTextField nombre;
    /**
     * Offers "P" or "S". It is shown only after expedienteFocusLost sees a file starting with E,
     * and its selection fills the Tipo column of rows whose file starts with E.
     */
    private JComboBox comboTipo;
    private JLabel nombreLabel;
    private JLabel apellidosRazonSocialLabel;
    private JTextField digitoExpediente;
    private JLabel digitoExpedienteLabel;
    private JTextField expediente;
    private JTextField nombreAgente;
    private JTextField digitoAgente;
    private JTextField agente;
    private JLabel expedienteLabel;
    private JLabel nombreAgenteLabel;
    private JLabel digitoAgenteLabel;
    private JLabel agenteLabel;
    private JPanel cuerpo;
    private JTextField fechaPago;
    private JFileChooser selectorFichero;
    private JFormattedTextField fechaEmision;
    private JLabel fechaEmisionLabel;
    private JLabel cuentaCorrienteLabel;
    private JTextField nifCif;
	private JLabel nifCifLabel;
	private JPanel cabecera;
	private JMenu ayuda;
	/**
	 * Single error dialog, built by getVentanaError on first use and reused for every later
	 * message.
	 */
	private JDialog ventanaError;
	/**
	 * Last validation or format message. The validators and focus handlers set it, and the dialog
	 * code reads it, so it must be assigned before getVentanaError is called with it.
	 */
	private String mensajeError;
	/**
	 * Count of detail rows. The add actions raise it by one per row and the remove actions lower
	 * it by one per row. validacionLineasDetalle refuses to save while it is 0.
	 */
	private int numeroDeFilas;

    
    /** Método principal */
	public static void main(String[] args) {
		// Builds and shows the window on the Swing event thread, where all later handlers also
		// run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CrePatxt inst = new CrePatxt();
				// A null reference component centres the frame on the screen.
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}

	/** Constructor */
	public CrePatxt() {
		
		// If the look-and-feel class cannot be loaded, the exception is only printed and Swing
		// keeps its default look.
		try {
			// Cambia la apariencia
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");					
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
		// Must start at zero, because the placeholder row removed in getTablaResumen is never
		// counted.
		numeroDeFilas = 0;
		// Every component and listener is created here, so the frame is complete when the
		// constructor returns.
		initGUI();
	}

	/** Inicializa los componentes gráficos*/
	private void initGUI() {
		try {
			{
				// Closing the window only disposes it; the Salir actions instead end the whole
				// JVM.
				setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);			
			}
			{
				// No layout manager: cabecera, cuerpo, resumen, panelBotones and the hidden
				// botonEliminar are placed by their setBounds values.
				getContentPane().setLayout(null);
				getContentPane().setBackground(new Color(212,208,200));
				this.setTitle("  PAGO DE TASAS");
				// The icon is loaded from the classpath root, as are the other images used by the
				// buttons.
				this.setIconImage(new ImageIcon(getClass().getClassLoader().getResource("oepm.jpg")).getImage());
			}
			{
				// cuerpo is laid out by GroupLayout, so the setBounds calls on some of its labels
				// below are overridden once the group layout places them.
				cuerpo = new JPanel();
				GroupLayout jPanel1Layout = new GroupLayout(cuerpo);
				getContentPane().add(cuerpo);
				cuerpo.setBounds(12, 77, 712, 262);
				cuerpo.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
				cuerpo.setLayout(jPanel1Layout);
				{
					agenteLabel = new JLabel();
					agenteLabel.setText("Agente");
					agenteLabel.setBounds(49, 13, 35, 14);
				}
				{
					digitoAgenteLabel = new JLabel();
					digitoAgenteLabel.setText("Digito de agente");
					digitoAgenteLabel.setBounds(106, 12, 88, 14);
				}
				{
					nombreLabel = new JLabel(); 
					nombreLabel.setText("Nombre");
				}
				{ 
					nombre = new JTextField(); 
				}
				{		
			        // The formatter accepts only Integer values of at least 1, so cantidad never
			        // commits 0 or a negative count.
			        NumberFormat format = NumberFormat.getInstance();
			        // No grouping, so 1000 stays "1000" and Integer.parseInt can read it back.
			        format.setGroupingUsed(false);
			        NumberFormatter formatter = new NumberFormatter(format);
			        formatter.setValueClass(Integer.class);
			        formatter.setMinimum(1);
			        formatter.setMaximum(Integer.MAX_VALUE);
			        // With commit-on-valid-edit off, the value is committed only when the edit is
			        // completed (focus loss or Enter), not on every keystroke. The add actions
			        // read the raw text anyway.
			        formatter.setCommitsOnValidEdit(false);
			        
			        cantidad = new JFormattedTextField(formatter); 
			        // Default of one row per add. codigoOperacionFocusLost (code 62) and
			        // resetearCampos put it back to "1".
			        cantidad.setText("1");
			    }
				{
					cantidadLabel = new JLabel(); 
					cantidadLabel.setText("Cantidad");
				}
				{
					codigoOperacionLabel = new JLabel();
					codigoOperacionLabel.setText("Código de operación");
				}
				{
					codigoOperacion = new JTextField();   
				}
				{
					codigoOperacionTexto = new JTextField(); 
					// Matches the default operation code 61 assigned later.
					codigoOperacionTexto.setText("Solicitudes e incidencias o tasas complementarias de títulos de concesión y mantenimiento de dchos");
				}
				{
					// The model holds only "P" and "S". The combo stays hidden until an E file is
					// entered.
					ComboBoxModel comboModel = new DefaultComboBoxModel( new String[] {"P","S"});
					comboTipo = new JComboBox();
					comboTipo.setModel(comboModel);
					comboTipo.setVisible(false);
				}
				{
					nombreAgenteLabel = new JLabel();
					nombreAgenteLabel.setText("Nombre del agente");
					nombreAgenteLabel.setBounds(226, 12, 103, 14);
				}
				{
					expedienteLabel = new JLabel();
					GridLayout expedienteLabelLayout = new GridLayout(1, 1);
					expedienteLabelLayout.setHgap(5);
					expedienteLabelLayout.setVgap(5);
					expedienteLabelLayout.setColumns(1);
					expedienteLabel.setLayout(expedienteLabelLayout);
					expedienteLabel.setText("Expediente");
					expedienteLabel.setBounds(359, 12, 103, 14);
				}
				{
					nombreAgente = new JTextField(); 
				}
				{
					expediente = new JTextField(); 
				}
				{
					digitoExpedienteLabel = new JLabel();
					digitoExpedienteLabel.setText("Digito de expediente");
				}
				{
					digitoExpediente = new JTextField();   
				}
				{
					importeLabel = new JLabel(); 
					importeLabel.setText("Importe");
				}
				{
					// The "0.00" pattern shows two decimals, so a value of 12.5 displays as
					// "12.50". Its document is replaced later by a JTextFieldLimit, and the table
					// stores the field's raw text.
					importe = new JFormattedTextField(new DecimalFormat("0.00"));	
				}
				{
					eurosLabel = new JLabel();
					eurosLabel.setText("EUROS");
					eurosLabel.setFont(new Font("Tahoma",Font.BOLD,11)); 
				}
				{
					identificacionApunteLabel = new JLabel();
					identificacionApunteLabel.setText("Identificación del apunte");
				}
				{
					identificacionApunte = new JTextField(); 
				}
				{
					claveLabel = new JLabel();
					claveLabel.setText("Clave-Año");
				}
				{
					claveAnio = new JTextField(); 
				}
				{
					digitoAgente = new JTextField();   
				}
				{
					agente = new JTextField();   
				}
				{
					apellidosRazonSocial = new JTextField();
				}
				{
					apellidosRazonSocialLabel = new JLabel();
					apellidosRazonSocialLabel.setText("Apellidos / Razón Social");
				}
				// GroupLayout needs every component in both the horizontal and the vertical group.
				// The PREFERRED_SIZE, n, PREFERRED_SIZE triples fix each field to width n.
				jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(25, 25)
					.addGroup(jPanel1Layout.createParallelGroup()
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addComponent(codigoOperacion, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					        .addComponent(codigoOperacionTexto, GroupLayout.PREFERRED_SIZE, 555, GroupLayout.PREFERRED_SIZE)
					        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addGroup(jPanel1Layout.createSequentialGroup()
					                .addComponent(cantidad, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
					                .addGap(0, 0, Short.MAX_VALUE))
					            .addGroup(jPanel1Layout.createSequentialGroup()
					                .addGap(7)
					                .addGroup(jPanel1Layout.createParallelGroup()
					                    .addGroup(jPanel1Layout.createSequentialGroup()
					                        .addComponent(cantidadLabel, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
					                        .addGap(0, 0, Short.MAX_VALUE))
					                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                        .addComponent(digitoExpediente, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					                        .addGap(0, 20, Short.MAX_VALUE)))
					                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
					        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED))
					    .addGroup(jPanel1Layout.createSequentialGroup()
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(codigoOperacionLabel, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
					                .addComponent(importe, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(claveAnio, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
					                .addGap(14)
					                .addComponent(digitoAgenteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                .addGap(12)))
					        .addGap(12)
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(nombreAgente, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
					                .addGroup(jPanel1Layout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                        .addComponent(identificacionApunteLabel, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
					                        .addGap(12))
					                    .addGroup(jPanel1Layout.createSequentialGroup()
					                        .addGap(7)
					                        .addGroup(jPanel1Layout.createParallelGroup()
					                            .addComponent(expediente, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
					                            .addGroup(jPanel1Layout.createSequentialGroup()
					                                .addGap(48)
					                                .addGroup(jPanel1Layout.createParallelGroup()
					                                    .addComponent(nombreLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
					                                    .addComponent(expedienteLabel, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					                                .addGap(44)))))
					                .addGap(17)
					                .addGroup(jPanel1Layout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                        .addComponent(comboTipo, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
					                        .addGap(0, 86, Short.MAX_VALUE))
					                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                        .addGap(0, 17, Short.MAX_VALUE)
					                        .addComponent(digitoExpedienteLabel, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))))
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(eurosLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                .addComponent(nombreAgenteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                .addGap(0, 16, Short.MAX_VALUE)
					                .addComponent(nombre, GroupLayout.PREFERRED_SIZE, 277, GroupLayout.PREFERRED_SIZE)
					                .addGap(46))))
					    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					        .addGroup(jPanel1Layout.createParallelGroup()
					            .addGroup(jPanel1Layout.createSequentialGroup()
					                .addPreferredGap(agente, claveLabel, LayoutStyle.ComponentPlacement.INDENT)
					                .addGroup(jPanel1Layout.createParallelGroup()
					                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                        .addComponent(claveLabel, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
					                        .addGap(46)
					                        .addComponent(digitoAgente, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
					                        .addGap(0, 138, Short.MAX_VALUE))
					                    .addGroup(jPanel1Layout.createSequentialGroup()
					                        .addGap(8)
					                        .addGroup(jPanel1Layout.createParallelGroup()
					                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                                .addComponent(agenteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					                                .addGap(76)
					                                .addComponent(importeLabel, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
					                                .addGap(0, 109, Short.MAX_VALUE))
					                            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
					                                .addComponent(apellidosRazonSocial, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE))))))
					            .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
					                .addComponent(agente, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
					                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0, Short.MAX_VALUE)
					                .addComponent(apellidosRazonSocialLabel, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
					                .addGap(54)))
					        .addGap(44)
					        .addComponent(identificacionApunte, GroupLayout.PREFERRED_SIZE, 325, GroupLayout.PREFERRED_SIZE)
					        .addGap(19)))
					.addContainerGap());
				// Rows from top to bottom, each aligned on the text baseline: agent/file labels,
				// agent/file fields, name labels, name fields, operation labels, operation fields,
				// then key/amount labels and fields.
				jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap(21, 21)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(agenteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(digitoAgenteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(digitoExpedienteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(expedienteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(nombreAgenteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(agente, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(digitoExpediente, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(comboTipo, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					    .addComponent(expediente, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(nombreAgente, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(digitoAgente, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(apellidosRazonSocialLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(nombreLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(apellidosRazonSocial, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(nombre, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(22)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(cantidadLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(codigoOperacionLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(cantidad, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(codigoOperacionTexto, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(codigoOperacion, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(20)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(claveLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(identificacionApunteLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(importeLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					    .addComponent(identificacionApunte, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(eurosLabel, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(importe, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
					    .addComponent(claveAnio, GroupLayout.Alignment.BASELINE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(19, 19));
			}
			{
				// The header panel uses absolute positions like the content pane, so each label
				// sits above its field by its bounds alone.
				cabecera = new JPanel();
				getContentPane().add(cabecera);
				cabecera.setBounds(12, 12, 710, 57);
				cabecera.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
				cabecera.setLayout(null);
				{
					nifCifLabel = new JLabel();
					cabecera.add(nifCifLabel);
					nifCifLabel.setText("NIF / CIF");
					nifCifLabel.setBounds(46, 7, 44, 14);
				}
				{
					nifCif = new JTextField();
					cabecera.add(nifCif);
					nifCif.setBounds(19, 24, 108, 21);
					nifCif.setMinimumSize(new Dimension(6, 14));
				}
				{
					cuentaCorrienteLabel = new JLabel();
					cabecera.add(cuentaCorrienteLabel);
					cuentaCorrienteLabel.setText("Código Cuenta Corriente");
					cuentaCorrienteLabel.setBounds(187, 7, 119, 14);
				}
				{
					cuentaCorriente = new JTextField();
					cabecera.add(cuentaCorriente);
					cuentaCorriente.setBounds(148, 25, 193, 21);
				}
				{
					fechaEmisionLabel = new JLabel();
					cabecera.add(fechaEmisionLabel);
					fechaEmisionLabel.setText("Fecha de emisión");
					fechaEmisionLabel.setBounds(368, 7, 96, 14);
				}
				{
					// No formatter is given, so this formatted field accepts any text. Validity is
					// checked in fechaEmisionFocusLost and again when validating the header.
					fechaEmision = new JFormattedTextField();
					cabecera.add(fechaEmision);
					fechaEmision.setBounds(366, 25, 89, 21);
					fechaEmision.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							fechaEmisionFocusLost(evt);
						}
					});
					// The "dd/MM/yyyy" pattern always gives 10 characters, the minimum length
					// validacionesCorrectasCabecera requires for both date fields.
					Date hoy = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					fechaEmision.setText(sdf.format(hoy));
				}
				{
					emisionLabel = new JLabel();
					cabecera.add(emisionLabel);
					emisionLabel.setText("Emisión");
					emisionLabel.setBounds(488, 7, 35, 14);
				}
				{
					emision = new JTextField();
					cabecera.add(emision);
					emision.setBounds(486, 25, 36, 21);
				}
				{
					fechaPagoLabel = new JLabel();
					cabecera.add(fechaPagoLabel);
					fechaPagoLabel.setText("Fecha de pago");
					fechaPagoLabel.setBounds(566, 7, 71, 14);
				}
				{
					// Payment date starts as today as well, so an untouched form passes the rule
					// that payment is on or after issue (equal dates pass).
					fechaPago = new JTextField();
					cabecera.add(fechaPago);
					fechaPago.setBounds(557, 25, 89, 21);
					fechaPago.addFocusListener(new FocusAdapter() {
						public void focusLost(FocusEvent evt) {
							fechaPagoFocusLost(evt);
						}
					});
					Date hoy = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					fechaPago.setText(sdf.format(hoy));
				}
			}
			{
				// A 1x1 grid makes the scroll pane fill the whole summary panel.
				resumen = new JPanel();
				GridLayout resumenLayout = new GridLayout(1, 1);
				resumenLayout.setHgap(5);
				resumenLayout.setVgap(5);
				resumenLayout.setColumns(1);
				getContentPane().add(resumen);
				resumen.setBounds(12, 396, 712, 105);
				resumen.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
				resumen.setLayout(resumenLayout);
				{
					panelResumenScroll = new JScrollPane();
					resumen.add(panelResumenScroll);
					panelResumenScroll.setBounds(0, 0, 712, 208);
					panelResumenScroll.setPreferredSize(new Dimension(708, 97));
					// This is where getTablaResumen first creates the table; later calls return
					// the same JTable.
					panelResumenScroll.setViewportView(getTablaResumen());
				}
			}
			{
				botonEliminar = new JButton();
				getContentPane().add(botonEliminar);
				// getPanelBotones builds the visible Añadir, Eliminar fila, Limpiar formulario,
				// save and Salir buttons.
				getContentPane().add(getPanelBotones());
				botonEliminar.setBounds(609, 351, 117, 28);
				botonEliminar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("cruz.gif")));
				botonEliminar.setAction(getAccionEliminar());
				botonEliminar.setText("Eliminar fila");
				// Hidden; the visible delete button is botonEliminarFila in the bottom panel. Both
				// share the same Action instance, so enabling or disabling it affects both.
				botonEliminar.setVisible(false);
			}
			{
				// Menu items run through their own Action instances (the ...Menu getters),
				// separate from the button Actions but with the same logic.
				barraMenu = new JMenuBar();
				setJMenuBar(barraMenu);
				{
					JMenu archivo = new JMenu();
					barraMenu.add(archivo);
					archivo.setText("Archivo");			
					archivo.add(getAniadirFilaMenu());
					archivo.add(getEliminarFilaMenu());
					archivo.add(getLimpiarFormularioMenu());
					archivo.add(getGuardarMenu());
					archivo.add(getSalirMenu());
					
				}
			}
			{
				// setDocument replaces the field's document and its text. Any text a field needs
				// must therefore be set after this, as is done for codigoOperacion.
				nifCif.setDocument(new JTextFieldLimit(14));
				nifCif.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						nifCifFocusLost(evt);
					}
				});
				// The numbers given to the documents match the minimum lengths checked later for
				// several fields: 20 for cuentaCorriente, 3 for emision, 8 for claveAnio, 4 for
				// agente and 16 for expediente.
				cuentaCorriente.setDocument(new JTextFieldLimit(20));
				emision.setDocument(new JTextFieldLimit(3));
				claveAnio.setDocument(new JTextFieldLimit(8));
				emision.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						emisionFocusLost(evt);
					}
				});
				agente.setDocument(new JTextFieldLimit(4));
				digitoAgente.setDocument(new JTextFieldLimit(1));
				// The key filter keeps only digits and 'X'. Together with the document built with
				// 1, it is meant to hold the single check character.
				digitoAgente.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent evt) {
						digitoAgenteKeyTyped(evt);
					}
				});
				nombreAgente.setDocument(new JTextFieldLimit(30));
				// expedienteFocusLost rewrites the file number as one letter, a hyphen and 14
				// digits, which is 16 characters: exactly the length validacionesCorrectasCuerpo
				// requires.
				expediente.setDocument(new JTextFieldLimit(16));
				expediente.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						expedienteFocusLost(evt);
					}
				});
				digitoExpediente.setDocument(new JTextFieldLimit(1));
				digitoExpediente.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent evt) {
						digitoExpedienteKeyTyped(evt);
					}
				});
				apellidosRazonSocial.setDocument(new JTextFieldLimit(38));
				codigoOperacion.setDocument(new JTextFieldLimit(3));
				// Set after the document swap above; setting it earlier would lose the text.
				codigoOperacion.setText("61");
				codigoOperacion.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						codigoOperacionFocusLost(evt);
					}
				});
				// Replacing the document of the formatted amount field keeps the focus handler,
				// which only clears the value when the text is empty.
				importe.setDocument(new JTextFieldLimit(10));
				importe.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent evt) {
						importeFocusLost(evt);
					}
				});
				identificacionApunte.setDocument(new JTextFieldLimit(38));
				
			}
			// pack computes preferred sizes, but the fixed setSize that follows sets the final
			// window size.
			pack();
			setSize(745, 565);
		} catch (Exception e) {
		    // Any failure while building the GUI is only printed, so the window may appear partly
		    // built.
		    e.printStackTrace();
		}
	}
	
	/**
	 * Lazily builds the summary table with the twelve columns that rellenarLista reads by index.
	 * The model starts with one single-cell row, which is removed at the end, so the table begins
	 * empty.
	 */
	private JTable getTablaResumen() {
		if(tablaResumen == null) {
			Object[][] tablaItems = new Object[][] {new Object[]{""}};
			String[] columnas = new String[] {"Agente", "DigitoAgente", "Nombre Agente",
											"Expediente", "DigitoExpediente","Apellidos/Razon Social",
											"Nombre","Operacion","Clave-Año","Importe",
											"Identificación","Tipo"};
			TableModel tablaResumenModel = new DefaultTableModel(tablaItems, columnas);
			tablaResumen = new JTable();
			GridBagLayout tablaResumenLayout = new GridBagLayout();
			tablaResumenLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1};
			tablaResumenLayout.rowHeights = new int[] {7, 7, 7, 7};
			tablaResumenLayout.columnWeights = new double[] {0.1, 0.1, 0.1, 0.1};
			tablaResumenLayout.columnWidths = new int[] {7, 7, 7, 7};
			tablaResumen.setLayout(tablaResumenLayout);
			tablaResumen.setModel(tablaResumenModel);
			tablaResumen.setFont(new Font("Tahoma",Font.PLAIN,12));
			tablaResumen.setSize(678, 16);
			// tablaResumen is already assigned above, so these nested getTablaResumen() calls return
			// the same table instead of recursing.
			getTablaResumen().getTableHeader().setPreferredSize(new Dimension(900,18));
			getTablaResumen().getTableHeader().setResizingAllowed(true);
						
			// With auto-resize off, columns keep their widths and the scroll pane scrolls
			// horizontally; the 900-pixel header is wider than the 708-pixel viewport.
			tablaResumen.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
			temp.removeRow(temp.getRowCount()-1);
		}
		return tablaResumen;
	}
	
	
	/**
	 * Action for the Añadir button. It validates the header and the detail fields, then appends
	 * cantidad identical rows and clears the per-line fields. On failure it shows the dialog with
	 * the validator's message.
	 */
	private AbstractAction getAccionAniadir() {
		if(accionAniadir == null) {

			accionAniadir = new AbstractAction("Añadir", null) {
				public void actionPerformed(ActionEvent evt) {
					// validacionesCorrectasCuerpo checks the header first, so no row can be added
					// until the header is complete and its dates are consistent.
					if (validacionesCorrectasCuerpo()){
						DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
						String tipoSel = "";
						// substring(0,1) cannot fail here because validation has already required
						// 16 characters. After expedienteFocusLost the first letter is upper case.
						if (expediente.getText().substring(0,1).equals("E")){
							tipoSel = comboTipo.getSelectedItem().toString().toUpperCase();
						}
							
						// Values are listed in table-column order, from Agente to Tipo.
						// rellenarLista reads them back by the same indexes, so the two must
						// change together.
						Object [] nuevo = {agente.getText().toUpperCase(), digitoAgente.getText().toUpperCase(), nombreAgente.getText().toUpperCase(),
											expediente.getText().toUpperCase(), digitoExpediente.getText().toUpperCase(),
											apellidosRazonSocial.getText().toUpperCase(), nombre.getText().toUpperCase(),
											codigoOperacion.getText().toUpperCase(), claveAnio.getText().toUpperCase(),
											importe.getText().toUpperCase(), identificacionApunte.getText().toUpperCase(),tipoSel};
						
						// Worked case: cantidad "3" adds the same values three times and raises
						// numeroDeFilas by 3, keeping the counter equal to the row count.
						int numFilas = Integer.parseInt(cantidad.getText());
						for (int i = 0; i < numFilas; i++) {
							temp.addRow(nuevo);
							numeroDeFilas++;
						}
						// resetearCampos clears only per-line fields. The header and the agente,
						// digitoAgente and nombreAgente fields stay filled for the next line.
						resetearCampos();
					}
					else{
						// The validator has already put its message in mensajeError. Each
						// getVentanaError call returns the same dialog, which is packed, centred
						// and shown.
						getVentanaError(mensajeError).pack();
						getVentanaError(mensajeError).setLocationRelativeTo(null);
						getVentanaError(mensajeError).setVisible(true);
						repaint();
					}
				}
			};
		}
		return accionAniadir;
	}
	
	/**
	 * Menu twin of getAccionAniadir with identical logic. A change to one must be copied to the
	 * other.
	 */
	private AbstractAction getAccionAniadirMenu() {
		if(accionAniadirMenu == null) {
			accionAniadirMenu = new AbstractAction("Añadir fila..", null) {
				public void actionPerformed(ActionEvent evt) {
					if (validacionesCorrectasCuerpo()){
						DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
						String tipoSel = "";
						// As with the Añadir button, only files of modality E carry a type.
						if (expediente.getText().substring(0,1).equals("E")){
							tipoSel = comboTipo.getSelectedItem().toString().toUpperCase();
						}
						
						Object [] nuevo = {agente.getText().toUpperCase(), digitoAgente.getText().toUpperCase(), nombreAgente.getText().toUpperCase(),
											expediente.getText().toUpperCase(), digitoExpediente.getText().toUpperCase(),
											apellidosRazonSocial.getText().toUpperCase(), nombre.getText().toUpperCase(),
											codigoOperacion.getText().toUpperCase(), claveAnio.getText().toUpperCase(),
											importe.getText().toUpperCase(), identificacionApunte.getText().toUpperCase(),tipoSel};
						
						int numFilas = Integer.parseInt(cantidad.getText());
						for (int i = 0; i < numFilas; i++) {
							temp.addRow(nuevo);
							numeroDeFilas++;
						}
						resetearCampos();
					}
					else{
						getVentanaError(mensajeError).pack();
						getVentanaError(mensajeError).setLocationRelativeTo(null);
						getVentanaError(mensajeError).setVisible(true);
						repaint();
					}
				}
			};
		}
		return accionAniadirMenu;
	}
	
	
	
	/**
	 * Removes only the selected row, and only when a row is selected (getSelectedRow returns -1
	 * when none is). It lowers numeroDeFilas by one, so removing one of three copied rows leaves
	 * two.
	 */
	private AbstractAction getAccionEliminar() {
		if(accionEliminar == null) {
			accionEliminar = new AbstractAction("Eliminar fila", new ImageIcon(getClass().getClassLoader().getResource("cruz.gif"))) {
				public void actionPerformed(ActionEvent evt) {
					DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
					if (temp.getRowCount() > 0 && tablaResumen.getSelectedRow() > -1){
						temp.removeRow(tablaResumen.getSelectedRow());
						numeroDeFilas--;
					}
				}
			};
		}
		return accionEliminar;
	}
	
	/**
	 * Menu twin of getAccionEliminar with the same guard and counter update.
	 */
	private AbstractAction getAccionEliminarMenu() {
		if(accionEliminarMenu == null) {
			accionEliminarMenu = new AbstractAction("Eliminar fila..", null) {
				public void actionPerformed(ActionEvent evt) {
					DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
					if (temp.getRowCount() > 0 && tablaResumen.getSelectedRow() > -1){
						temp.removeRow(tablaResumen.getSelectedRow());
						numeroDeFilas--;
					}
				}
			};
		}
		return accionEliminarMenu;
	}

	
	/**
	 * Save action. It checks the header and that at least one row exists, asks for a file name,
	 * builds the header and row objects, and writes them through Utilidades.escribirFichero.
	 */
	private AbstractAction getAccionGuardarComo() {
		if(accionGuardarComo == null) {
			accionGuardarComo = new AbstractAction("Crear fichero",null){
				public void actionPerformed(ActionEvent evt) {
					//Comprobamos si se han rellenado todos los datos de la cabecera
					if (validacionesCorrectasCabecera() && validacionLineasDetalle() ) {
						// Cancelling or closing the save dialog does nothing: no file is written
						// and no message is shown.
						if (getSelectorFichero().showSaveDialog(null) == JFileChooser.APPROVE_OPTION){
							
							//Creamos el objeto Datos de la Cabecera
							DatosCabecera datosCabecera = new DatosCabecera (nifCif.getText().toUpperCase(), cuentaCorriente.getText().toUpperCase(),
																			fechaEmision.getText().toUpperCase(), emision.getText().toUpperCase(), 
																			fechaPago.getText().toUpperCase());
								    
							//Recuperamos el modelo de la tabla
							DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
							ArrayList<DatosGenerales> lista = rellenarLista(temp);
							// ".txt" is always appended. Accepting the default "patentes" writes
							// "patentes.txt", and typing "x.txt" gives "x.txt.txt".
							String ruta = selectorFichero.getSelectedFile().getAbsolutePath() + ".txt";
							try {
								// A write failure shows a fixed message and leaves mensajeError
								// unchanged.
								Utilidades.escribirFichero(ruta, datosCabecera, lista);
							} catch (Exception e) {
								e.printStackTrace();
								getVentanaError("Se produjo un error al escribir en el fichero").pack();
								getVentanaError("Se produjo un error al escribir en el fichero").setLocationRelativeTo(null);
								getVentanaError("Se produjo un error al escribir en el fichero").setVisible(true);
								repaint();
							}
						}
					}
					else{
						/*ERROR GUARDAR LOS DATOS*/
						getVentanaError(mensajeError).pack();
						getVentanaError(mensajeError).setLocationRelativeTo(null);
						getVentanaError(mensajeError).setVisible(true);
						repaint();
					}
				}
			};
		}
		return accionGuardarComo;
	}
	

	
	/**
	 * Menu twin of getAccionGuardarComo with identical logic. Changes must be made in both.
	 */
	private AbstractAction getAccionGuardarComoMenu() {
		if(accionGuardarComoMenu == null) {
			accionGuardarComoMenu = new AbstractAction("Crear fichero",null){
				public void actionPerformed(ActionEvent evt) {
					//Comprobamos si se han rellenado todos los datos de la cabecera
					if (validacionesCorrectasCabecera() && validacionLineasDetalle() ) {
						if (getSelectorFichero().showSaveDialog(null) == JFileChooser.APPROVE_OPTION){
							
							//Creamos el objeto Datos de la Cabecera
							DatosCabecera datosCabecera = new DatosCabecera (nifCif.getText().toUpperCase(), cuentaCorriente.getText().toUpperCase(),
																			fechaEmision.getText().toUpperCase(), emision.getText().toUpperCase(), 
																			fechaPago.getText().toUpperCase());
								    
							//Recuperamos el modelo de la tabla
							DefaultTableModel temp=(DefaultTableModel) tablaResumen.getModel();
							ArrayList<DatosGenerales> lista = rellenarLista(temp);
							String ruta = selectorFichero.getSelectedFile().getAbsolutePath() + ".txt";
							try {
								Utilidades.escribirFichero(ruta, datosCabecera, lista);
							} catch (Exception e) {
								e.printStackTrace();
								getVentanaError("Se produjo un error al escribir en el fichero").pack();
								getVentanaError("Se produjo un error al escribir en el fichero").setLocationRelativeTo(null);
								getVentanaError("Se produjo un error al escribir en el fichero").setVisible(true);
								repaint();
							}
						}
					}
					else{
						getVentanaError(mensajeError).pack();
						getVentanaError(mensajeError).setLocationRelativeTo(null);
						getVentanaError(mensajeError).setVisible(true);
						repaint();
					}
				}
			};
		}
		return accionGuardarComoMenu;
	}
	
	
	/**
	 * Ends the JVM at once, without saving and without confirmation.
	 */
	private AbstractAction getAccionSalir() {
		if(accionSalir == null) {
			accionSalir = new AbstractAction("Salir", null) {
				public void actionPerformed(ActionEvent evt) {
					System.exit(0);
				}
			};
		}
		return accionSalir;
	}
	
	/**
	 * Menu twin of getAccionSalir.
	 */
	private AbstractAction getAccionSalirMenu() {
		if(accionSalirMenu == null) {
			accionSalirMenu = new AbstractAction("Salir", null) {
				public void actionPerformed(ActionEvent evt) {
					System.exit(0);
				}
			};
		}
		return accionSalirMenu;
	}

			
	/**
	 * Built once, so the folder and file chosen last time are offered again on the next save.
	 */
	private JFileChooser getSelectorFichero() {
		if (selectorFichero == null) {
			selectorFichero = new JFileChooser();
			// The filter only limits what is listed; the .txt extension is added later by the save
			// actions.
			FileNameExtensionFilter filter = new FileNameExtensionFilter("*.txt", "txt");
			selectorFichero.setFileFilter(filter);
			selectorFichero.setFileHidingEnabled(true);
			selectorFichero.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// A relative file, so the default name is shown in the chooser's current directory.
			File f = new File("patentes");
			selectorFichero.setSelectedFile(f);
		}
		return selectorFichero;
	}
	
    /**
     * Cell indexes follow the column order in getTablaResumen. Every cell must be non-null; rows
     * added by the actions hold only strings.
     */
    private ArrayList<DatosGenerales> rellenarLista (DefaultTableModel tabla){
    	// Produces one DatosGenerales per table row, in display order, which is the order in which
    	// they are written.
    	ArrayList<DatosGenerales> resultado = new ArrayList<DatosGenerales>();
    	for (int i = 0; i < tabla.getRowCount();i++){
    		DatosGenerales linea = new DatosGenerales();
    		linea.setAgente(tabla.getValueAt(i,0).toString());
    		linea.setDigitoAgente(tabla.getValueAt(i,1).toString());
    		linea.setNombreAgente(tabla.getValueAt(i,2).toString());
    		linea.setExpediente(tabla.getValueAt(i,3).toString());
    		linea.setDigitoExpediente(tabla.getValueAt(i,4).toString());
    		linea.setApellidosRazonSocial(tabla.getValueAt(i,5).toString());
    		linea.setNombre(tabla.getValueAt(i,6).toString());
    		linea.setCodigoOperacion(tabla.getValueAt(i,7).toString());
    		linea.setClaveaño(tabla.getValueAt(i,8).toString());
    		linea.setImporte(tabla.getValueAt(i,9).toString());
    		linea.setIdentificacionApunte(tabla.getValueAt(i,10).toString());
    		// Column 11 is an empty string for files not starting with E, so toString never meets
    		// a null here.
    		linea.setTipo(tabla.getValueAt(i,11).toString());
    		resultado.add(linea);
    	}
    	return resultado;
    }
    
 
	
	/**
	 * Accepts only codes 61 and 62 and sets the matching description. Any other text, including an
	 * empty field, is replaced by 61.
	 */
	private void codigoOperacionFocusLost(FocusEvent evt) {

		// Cambia el texto según la operación

		if (codigoOperacion.getText().equals("61")) {
			codigoOperacionTexto.setText("Solicitudes e incidencias o tasas complementarias de títulos de concesión y mantenimiento de derechos");
			cantidad.setVisible(true);
		} 
		else if (codigoOperacion.getText().equals("62")) {
			// Code 62 hides cantidad and forces it to "1", so adding with code 62 always creates a
			// single row.
			codigoOperacionTexto.setText("Títulos de conce. y mante. de dchos, regulación exención tasas, licencia pleno dcho, fianzas y complementos");
			cantidad.setVisible(false); 
			cantidad.setText("1"); 
		}
		else {
			codigoOperacion.setText("61");
			codigoOperacionTexto.setText("Solicitudes e incidencias o tasas complementarias de títulos de concesión y mantenimiento de derechos");
			cantidad.setVisible(true);
		}
		
	}
	
	/**
	 * setAction replaces the item's text with the Action name, so the menu shows "Añadir fila..".
	 */
	private JMenuItem getAniadirFilaMenu() {
		if(aniadirFilaMenu == null) {
			aniadirFilaMenu = new JMenuItem();
			aniadirFilaMenu.setText("Añadir fila..");
			aniadirFilaMenu.setAction(getAccionAniadirMenu());
		}
		return aniadirFilaMenu;
	}

	/**
	 * As with the add item, the Action name "Eliminar fila.." becomes the shown text.
	 */
	private JMenuItem getEliminarFilaMenu() {
		if(eliminarFilaMenu == null) {
			eliminarFilaMenu = new JMenuItem();
			eliminarFilaMenu.setText("Eliminar fila..");
			eliminarFilaMenu.setAction(getAccionEliminarMenu());
		}
		return eliminarFilaMenu;
	}
	
	
	/**
	 * setAction runs after setText, so the item shows the Action name "Crear fichero" rather than
	 * "Guardar en fichero".
	 */
	private JMenuItem getGuardarMenu() {
		if(guardarMenu == null) {
			guardarMenu = new JMenuItem();
			guardarMenu.setText("Guardar en fichero");
			guardarMenu.setAction(getAccionGuardarComoMenu());
			 
		}
		return guardarMenu;
	}
	
    /**
     * On an invalid issue date it shows the error dialog and leaves the text as typed, so the
     * header check on add or save refuses it again. A valid date is rewritten by
     * Utilidades.formatearFecha.
     */
    private void fechaEmisionFocusLost(FocusEvent evt) {
    	//Comprueba que la fecha es válida. 
    	if (!Utilidades.esFechaValida(fechaEmision.getText())){
    		mensajeError = "La fecha de emisión no es correcta, debe ser dd/mm/aaaa";
    		// Sets the shared label text; getVentanaError also sets it on each call.
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			getVentanaError(mensajeError).pack();
			getVentanaError(mensajeError).setLocationRelativeTo(null);
			getVentanaError(mensajeError).setVisible(true);
			repaint();
		}
		else{
			//Si la fecha introducida es correcta, le cambia el formato
			fechaEmision.setText(Utilidades.formatearFecha(fechaEmision.getText()));
		}
	}
	
	/**
	 * Shows the Action name "Salir" and ends the JVM through getAccionSalirMenu.
	 */
	private JMenuItem getSalirMenu() {
		if(salirMenu == null) {
			salirMenu = new JMenuItem();
			salirMenu.setText("Salir");
			salirMenu.setAction(getAccionSalirMenu());

		}
		return salirMenu;
	}
	
	/**
	 * The Action sets the text to "Salir", replacing the padded text. The icon is set after
	 * setAction, so exit.gif stays.
	 */
	private JButton getSalirBoton() {
		if(salirBoton == null) {
			salirBoton = new JButton();
			salirBoton.setText("   Salir");
			salirBoton.setBounds(577, 8, 125, 30);
			salirBoton.setAction(getAccionSalir());
			salirBoton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("exit.gif")));
		}
		return salirBoton;
	}
	
    /**
     * Same handling as fechaEmisionFocusLost, for the payment date.
     */
    private void fechaPagoFocusLost(FocusEvent evt) {
      //Comprueba que la fecha es válida. 
    	if (!Utilidades.esFechaValida(fechaPago.getText())){
    		mensajeError = "La fecha de pago no es correcta, debe ser dd/mm/aaaa";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			getVentanaError(mensajeError).pack();
			getVentanaError(mensajeError).setLocationRelativeTo(null);
			getVentanaError(mensajeError).setVisible(true);
			repaint();
		}
		else{
			//Si la fecha introducida es correcta, le cambia el formato
			fechaPago.setText(Utilidades.formatearFecha(fechaPago.getText()));
		}
	}
	
	/**
	 * Builds the bottom button row with absolute positions. Every button is wired to its Action
	 * here; the delete button shares its Action with the hidden botonEliminar.
	 */
	private JPanel getPanelBotones() {
		if(panelBotones == null) {
			panelBotones = new JPanel();
			panelBotones.setLayout(null);
			panelBotones.setBounds(12, 345, 710, 46);
			panelBotones.setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
			// panelBotones has no layout manager, so these GridBagConstraints are ignored and the
			// button sits where getSalirBoton placed it with setBounds.
			panelBotones.add(getSalirBoton(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			{
				botonGuardar = new JButton();
				panelBotones.add(botonGuardar);
				botonGuardar.setText("Guardar y salir");
				botonGuardar.setBounds(437, 9, 128, 28);
				// The Action sets the label to "Crear fichero", replacing "Guardar y salir". The
				// action only writes the file and does not close the window.
				botonGuardar.setAction(getAccionGuardarComo());
				botonGuardar.setIcon(new ImageIcon(getClass().getClassLoader().getResource("guardar.gif")));
			}
			{
				botonAniadir = new JButton();
				panelBotones.add(botonAniadir);
				panelBotones.add(getBotonEliminarFila());
				panelBotones.add(getLimpiarFormularioBoton());
				botonAniadir.setText("Añadir");
				botonAniadir.setAction(getAccionAniadir());
				botonAniadir.setIcon(new ImageIcon(getClass().getClassLoader().getResource("mas.gif")));
				botonAniadir.setBounds(14, 9, 129, 27);

				
			}
		}
		return panelBotones;
	}
	
    /**
     * Normalises the emission text when the field loses focus. The header check later requires 3
     * characters.
     */
    private void emisionFocusLost(FocusEvent evt) {
    	//Cambia el formato de la emisión
    	emision.setText(Utilidades.formatearTextoEmision(emision.getText()));	
	}
	
    /**
     * Normalises the file number on focus loss and checks its first letter. Worked case: "p12-345"
     * gives letter "p" and rest "12345", which is padded to "00000000012345", so the result is
     * "P-00000000012345". Running it again on that result leaves it unchanged.
     */
    private void expedienteFocusLost(FocusEvent evt) {
    	// An empty field is skipped, so tabbing through a blank file number shows no error.
    	if (!expediente.getText().equals("")&& expediente.getText().length()>0){

    	String primeraLetra = expediente.getText().substring(0,1);
    	String resto = expediente.getText().substring(1,expediente.getText().length());
    	
    	// Hyphens are dropped before padding, so the hyphen inserted by an earlier run is not
    	// counted twice.
    	resto = resto.replace("-", "");
    	// Padding only adds characters; a rest already longer than 14 characters is kept as it is.
    	while (resto.length() < 14){//Rellena con ceros a la izquierda hasta 14 caracteres
    		resto = "0" + resto;
    	}
    	expediente.setText(primeraLetra.toUpperCase() + "-" + resto);//toUpperCase cambia las letras minúsculas a maýusculas
    	
    	// Only E files show the type combo, preset to "S". Other letters hide it again.
    	if (primeraLetra.toUpperCase().equals("E")){
    		comboTipo.setVisible(true);
    		comboTipo.setSelectedItem("S");
		}
    	else{
    		comboTipo.setVisible(false);
    		comboTipo.setSelectedItem("");
    	}
    	
    	// The empty branch means the letter is accepted; only letters outside this set reach the
    	// error branch.
    	if (      primeraLetra.toUpperCase().equals("M") || primeraLetra.toUpperCase().equals("N") ||
    			primeraLetra.toUpperCase().equals("R") || primeraLetra.toUpperCase().equals("A") ||
    			primeraLetra.toUpperCase().equals("H") || primeraLetra.toUpperCase().equals("I") ||
    			primeraLetra.toUpperCase().equals("D") || primeraLetra.toUpperCase().equals("P") ||
    			primeraLetra.toUpperCase().equals("U") || primeraLetra.toUpperCase().equals("E") ||
    			primeraLetra.toUpperCase().equals("W") || primeraLetra.toUpperCase().equals("T") ||
    			primeraLetra.toUpperCase().equals("C") ){
    	}
    	else{
    		mensajeError = "Modalidad incorrecta, debe ser M,N,R,A,H,I,D,P,U,E,W,T o C";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			getVentanaError(mensajeError).pack();
			getVentanaError(mensajeError).setLocationRelativeTo(null);
			getVentanaError(mensajeError).setVisible(true);
			// The invalid file number is cleared after the dialog is shown, so the bad value
			// cannot pass to the add actions.
			expediente.setText("");
			repaint();
    	}
    	
		}
		
	}
	


    /**
     * The dialog and its label are built only once; later calls return the same dialog. Every
     * call sets the label to mensaje.
     */
    private JDialog getVentanaError(String mensaje) {
		// Created once with this frame as owner. The label and OK button come from their own lazy
		// getters, so every message reuses the same components.
		if(ventanaError == null) {
			
			ventanaError = new JDialog(this);
			GroupLayout ventanaErrorLayout = new GroupLayout(ventanaError.getContentPane());
			ventanaError.getContentPane().setLayout(ventanaErrorLayout);
			ventanaError.setTitle("Error");
			ventanaError.setPreferredSize(new Dimension(322, 169));
			ventanaError.setSize(322,169);
			ventanaErrorLayout.setHorizontalGroup(ventanaErrorLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(ventanaErrorLayout.createParallelGroup()
				    .addGroup(ventanaErrorLayout.createSequentialGroup()
				        .addComponent(getMensajeErrorLabel(mensaje), GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 0, Short.MAX_VALUE))
				    .addGroup(GroupLayout.Alignment.LEADING, ventanaErrorLayout.createSequentialGroup()
				        .addGap(116)
				        .addComponent(getBotonOK(), GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
				        .addGap(0, 128, Short.MAX_VALUE)))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED));
			ventanaErrorLayout.setVerticalGroup(ventanaErrorLayout.createSequentialGroup()
				.addContainerGap(29, 29)
				.addComponent(getMensajeErrorLabel(mensaje), GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(getBotonOK(), GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(28, Short.MAX_VALUE));
		

		}
		// Runs on every call, so the label always shows the message passed in, even when the
		// dialog already exists.
		getMensajeErrorLabel(mensaje);
		return ventanaError;
	}
	

	
	/**
	 * Visible delete button. It shares getAccionEliminar with the hidden botonEliminar. The icon
	 * is set after setAction and so is kept.
	 */
	private JButton getBotonEliminarFila() {
		if(botonEliminarFila == null) {
			botonEliminarFila = new JButton();
			botonEliminarFila.setText("Eliminar fila");
			botonEliminarFila.setBounds(154, 9, 130, 27);
			botonEliminarFila.setAction(getAccionEliminar());
			botonEliminarFila.setIcon(new ImageIcon(getClass().getClassLoader().getResource("cruz.gif")));
			
		}
		return botonEliminarFila;
	}
	
	/**
	 * Shows the dialog with whatever mensajeError currently holds.
	 */
	private AbstractAction getAccionError() {
		if(accionError == null) {
			accionError = new AbstractAction("accionError", null) {
				public void actionPerformed(ActionEvent evt) { 
					getVentanaError(mensajeError).pack();
					getVentanaError(mensajeError).setLocationRelativeTo(null);
					getVentanaError(mensajeError).setVisible(true);
					repaint();
				} 
			};
		}
		return accionError;
	}
	
    /**
     * Checks header fields in a fixed order. The first failure sets mensajeError and returns
     * false. The agent name from the body is also required here, so both the add and save actions
     * need it.
     */
    private boolean validacionesCorrectasCabecera() {
		// validar que están rellenos todos los campos
     	if (nifCif.getText().length() < 9){
    		mensajeError = "Debe completar correctamente el NIF/CIF";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
		}
     	else if (nombreAgente.getText().length() <1){
    		mensajeError = "Debe completar correctamente el campo nombre del agente";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
     	}
     	else if (cuentaCorriente.getText().length() < 20){
    		mensajeError = "Debe completar correctamente el el código cuenta corriente";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
		}
     	else if (fechaEmision.getText().length() < 10){
    		mensajeError = "Debe completar correctamente la fecha de emisión";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
		}
     	else if (emision.getText().length() < 3){
    		mensajeError = "Debe completar correctamente la emisión";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
		}
     	else if (fechaPago.getText().length() < 10){
    		mensajeError = "Debe completar correctamente la fecha de pago";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
		}
     	else{ 
     		//comprueba que la fecha de pago sea igual o posterior a la fecha de emisión
     		SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy");
     		// Strict, as in Utilidades.esFechaValida, so a date such as 31/02 is refused here too.
     		formatoDelTexto.setLenient(false);
     		try {
     			Date fechaEmisionC = formatoDelTexto.parse(fechaEmision.getText());
     			Date fechaPagoC = formatoDelTexto.parse(fechaPago.getText());
     			// compareTo is at most 0 when the issue date is on or before the payment date, so
     			// equal dates pass.
     			if (fechaEmisionC.compareTo(fechaPagoC) <= 0){
     				return true;
     			}
				else{
					mensajeError = "La fecha de pago debe igual o posterior a la fecha de emisión";
					getMensajeErrorLabel(mensajeError);
					repaint();
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				// An invalid date left in its field stops the check.
				if (Utilidades.esFechaValida(fechaEmision.getText())){
					mensajeError = "La fecha de pago no es correcta, debe ser dd/mm/aaaa";
				}
				else{
					mensajeError = "La fecha de emisión no es correcta, debe ser dd/mm/aaaa";
				}
				getMensajeErrorLabel(mensajeError);
				repaint();
				return false;
			}
     	}  	
	}
    
    /**
     * Validates the header first, then the required detail fields in order, returning at the first
     * failure. nombre, apellidosRazonSocial and identificacionApunte are not checked.
     */
    private boolean validacionesCorrectasCuerpo() {
 		// validar que están rellenos todos los campos
    	boolean correcto = validacionesCorrectasCabecera();
     	if (correcto){
     		if (agente.getText().length() < 4){
        		mensajeError = "Debe completar correctamente el campo agente";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
        		return false;
         	}
         	else if (digitoAgente.getText().length() < 1){
        		mensajeError = "Debe completar correctamente el campo dígito de agente";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
    			return false;
         	}
         	else if (expediente.getText().length() < 16){
         		mensajeError = "Debe completar correctamente el expediente";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
    			return false;
         	}
         	else if (digitoExpediente.getText().length() < 1){
        		mensajeError = "Debe completar correctamente el dígito de expediente";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
    			return false;
         	}
         	else if (claveAnio.getText().length() < 8){
        		mensajeError = "Debe completar correctamente el campo clave-año";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
    			return false;
         	}
         	else if (importe.getText().length() < 1){
        		mensajeError = "Debe completar correctamente el campo importe";
        		getMensajeErrorLabel(mensajeError);
        		repaint();
    			return false;
         	}
         	    	
     	}

         // Reached with true when every check passed, or with the header's false.
         return correcto;	
     	
	}
    
    /**
     * Uses the numeroDeFilas counter rather than the table model's row count, so the two must stay
     * in step.
     */
    private boolean validacionLineasDetalle(){
    	if (numeroDeFilas == 0){
    		mensajeError = "No existen lineas de detalle";
    		getMensajeErrorLabel(mensajeError);
    		repaint();
			return false;
    	}
    	else{
    		return true;
    	}
    }
    
    /**
     * Accepts digits and uppercase 'X' only; a lowercase 'x' is consumed like any other character.
     */
    private void digitoAgenteKeyTyped(KeyEvent evt) {
    	/* Solo admite un número o X; cualquier otro carácter
    	 * se descarta consumiendo el evento. */
    	if ((evt.getKeyChar() < '0' ||evt.getKeyChar() > '9' ) && evt.getKeyChar() != 'X' ){
    		evt.consume();
		}
	}
    
	/**
	 * Creates the shared message label on first use and otherwise only replaces its text. The
	 * validators call it to store their message even when no dialog is shown yet.
	 */
	private JLabel getMensajeErrorLabel(String mensaje) {
		if(mensajeErrorLabel == null) {
			mensajeErrorLabel = new JLabel();
			mensajeErrorLabel.setText(mensaje);
			mensajeErrorLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			
		}
		else{
			mensajeErrorLabel.setText(mensaje);
		}
		return mensajeErrorLabel;
	}
	
	/**
	 * The OK label comes from the close Action's name.
	 */
	private JButton getBotonOK() {
		if(botonOK == null) {
			botonOK = new JButton();
			botonOK.setText("OK");
			botonOK.setAction(getCerrarErrorAction());
		}
		return botonOK;
	}
	
	/**
	 * dispose hides the dialog, but the field keeps the instance, so the next getVentanaError call
	 * shows the same dialog again.
	 */
	private AbstractAction getCerrarErrorAction() {
		if(cerrarErrorAction == null) {
			cerrarErrorAction = new AbstractAction("OK", null) {
				public void actionPerformed(ActionEvent evt) {
					getVentanaError(mensajeError).dispose();
				}
			};
		}
		return cerrarErrorAction;
	}
 
	/**
	 * Clears the per-line fields and restores the defaults: code 61, quantity 1, type combo
	 * hidden. Header and agent fields keep their values, and the summary table and numeroDeFilas
	 * are left unchanged.
	 */
	private void resetearCampos(){
		expediente.setText("");
		digitoExpediente.setText("");
		apellidosRazonSocial.setText("");
		nombre.setText("");
		codigoOperacion.setText("61");
		codigoOperacionTexto.setText("Solicitudes e incidencias o tasas complementarias de títulos de concesión y mantenimiento de dchos");
		cantidad.setText("1");
		cantidad.setVisible(true);
		claveAnio.setText("");
		importe.setText("");
		identificacionApunte.setText("");
		comboTipo.setVisible(false);
		cantidad.setVisible(true);
		repaint();
	}
	
	/**
	 * Reformats the NIF/CIF through Utilidades.formatearCifNif when focus leaves the field.
	 */
	private void nifCifFocusLost(FocusEvent evt) {
		nifCif.setText(Utilidades.formatearCifNif(nifCif.getText()));
	}
	
	/**
	 * Same rule as digitoAgenteKeyTyped: digits and uppercase 'X' only.
	 */
	private void digitoExpedienteKeyTyped(KeyEvent evt) {
    	/* Solo admite un número o X; cualquier otro carácter
    	 * se descarta consumiendo el evento. */
    	if ((evt.getKeyChar() < '0' ||evt.getKeyChar() > '9' ) && evt.getKeyChar() != 'X' ){
    		evt.consume();
		}
	}
	
	/**
	 * Prints the event and the text to standard output.
	 */
	private void importeFocusLost(FocusEvent evt) {
System.out.println("importe.focusLost, event=" + evt);

		System.out.println(importe.getText());
		// When the text is emptied, the committed value is cleared as well, so the formatted field
		// does not restore the previous amount.
		if  (importe.getText().equals("") ){
		importe.setValue(null);
		
		}
	}
	
	/**
	 * The Action's icon (refresco.gif) replaces exit.gif because setAction runs after setIcon.
	 */
	private JButton getLimpiarFormularioBoton() {
		if(limpiarFormularioBoton == null) {
			limpiarFormularioBoton = new JButton();
			limpiarFormularioBoton.setText("Limpiar formulario");
			limpiarFormularioBoton.setBounds(300, 9, 118, 28);
			limpiarFormularioBoton.setIcon(new ImageIcon(getClass().getClassLoader().getResource("exit.gif")));
			limpiarFormularioBoton.setAction(getLimpiarFormularioAction());
		}
		return limpiarFormularioBoton;
	}
	
	private AbstractAction getLimpiarFormularioAction() {
		if(limpiarFormularioAction == null) {
			// Clears only the line fields through resetearCampos; rows already in the table stay.
			limpiarFormularioAction = new AbstractAction("Limpiar formulario", new ImageIcon(getClass().getClassLoader().getResource("refresco.gif"))) {
				public void actionPerformed(ActionEvent evt) {
					resetearCampos();
				}
			};
		}
		return limpiarFormularioAction;
	}
	
	/**
	 * Menu twin of getLimpiarFormularioAction, without an icon.
	 */
	private AbstractAction getLimpiarFormularioActionMenu() {
		if(limpiarFormularioActionMenu == null) {
			limpiarFormularioActionMenu = new AbstractAction("Limpiar formulario", null) {
				public void actionPerformed(ActionEvent evt) {
					resetearCampos();
				}
			};
		}
		return limpiarFormularioActionMenu;
	}
	
	/**
	 * Shows the Action name "Limpiar formulario" and runs resetearCampos.
	 */
	private JMenuItem getLimpiarFormularioMenu() {
		if(limpiarFormularioMenu == null) {
			limpiarFormularioMenu = new JMenuItem();
			limpiarFormularioMenu.setText("Limpiar formulario");
			limpiarFormularioMenu.setAction(getLimpiarFormularioActionMenu());
		}
		return limpiarFormularioMenu;
	}
	
	
}
