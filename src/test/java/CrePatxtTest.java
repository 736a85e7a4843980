/*
 * Drives a real CrePatxt window from the test thread: private fields are read by reflection, text
 * is set and buttons or menu items are clicked on the event dispatch thread, and focus-lost
 * listeners are called directly with a synthetic event. Each test gets a new window from crear,
 * and cerrar disposes every open window, so dialogs and choosers do not carry over. The
 * rellenarCabecera and rellenarLinea helpers build up a valid header and detail line. assertError
 * checks the error dialog and then closes it. guardar answers the save chooser from the test
 * thread while the click that opened it is still running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives a real CrePatxt window as a user would: fields are filled, focus is lost and the
 * window's own buttons and menu items are pressed.
 */
public class CrePatxtTest {

	/**
	 * Gives each test its own empty folder for the files it saves.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private CrePatxt ventana;

	@Before
	public void crear() throws Exception {
		// The window is built on the event thread, and invokeAndWait makes sure the field is set
		// before the test body reads it.
		SwingUtilities.invokeAndWait(() -> ventana = new CrePatxt());
	}

	@After
	public void cerrar() throws Exception {
		// Window.getWindows also returns the error dialog and any file chooser dialog, so none of
		// them is left open for the next test.
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void laVentanaSeConstruyeEntera() throws Exception {
		JMenu archivo = ventana.getJMenuBar().getMenu(0);
		assertEquals("Archivo", archivo.getText());
		String[] opciones = {"Añadir fila..", "Eliminar fila..", "Limpiar formulario", "Crear fichero", "Salir"};
		assertEquals(opciones.length, archivo.getItemCount());
		for (int i = 0; i < opciones.length; i++) assertEquals(opciones[i], archivo.getItem(i).getText());
		String[] botones = {"Salir", "Crear fichero", "Añadir", "Eliminar fila", "Limpiar formulario"};
		// The buttons are matched by their position in the panel, so reordering or adding a button
		// changes this check.
		Component[] panel = ((JPanel) campo("panelBotones")).getComponents();
		assertEquals(botones.length, panel.length);
		for (int i = 0; i < botones.length; i++) assertEquals(botones[i], ((AbstractButton) panel[i]).getText());
		assertEquals("com.jgoodies.looks.plastic.PlasticXPLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
	}

	@Test
	public void aniadirFilasYErrorDeCampo() throws Exception {
		rellenarCabecera();
		rellenarLinea("p123", "12,50");
		// With a cantidad of 2, a single click adds two identical rows.
		escribir("cantidad", "2");
		pulsar("botonAniadir");
		assertEquals(2, modelo().getRowCount());
		// The table holds the text in upper case, even though the fields were typed in lower case.
		// The p123 expediente has been padded to P-00000000000123, and the last column is empty
		// for a P line.
		List<?> fila = Arrays.asList("1234", "5", "AGENTE UNO", "P-00000000000123", "7", "GARCIA", "ANA", "61",
				"CA2026XY", "12,50", "APUNTE", "");
		assertEquals(fila, modelo().getDataVector().get(0));
		assertEquals(fila, modelo().getDataVector().get(1));
		// After a row is added, only the line fields are reset and cantidad goes back to 1, while
		// the header fields keep their text.
		assertEquals("", texto("expediente"));
		assertEquals("", texto("importe"));
		assertEquals("1", texto("cantidad"));
		assertEquals("12345678Z", texto("nifCif"));
		assertEquals("agente uno", texto("nombreAgente"));

		rellenarLinea("p124", "1,00");
		pulsar("aniadirFilaMenu");
		assertEquals(3, modelo().getRowCount());
		// Because cantidad was reset to 1, the menu item adds one row, and its last column stays
		// empty for a P line.
		assertEquals("", modelo().getValueAt(2, 11));

		rellenarLinea("p125", "1,00");
		escribir("claveAnio", "");
		// Both the button and the menu item refuse the line while clave-año is empty, so the count
		// stays at 3.
		pulsar("botonAniadir");
		pulsar("aniadirFilaMenu");
		assertEquals(3, modelo().getRowCount());
		assertError("Debe completar correctamente el campo clave-año");
	}

	@Test
	public void eliminarFilaSeleccionada() throws Exception {
		rellenarCabecera();
		rellenarLinea("p1", "1,00");
		escribir("cantidad", "3");
		pulsar("botonAniadir");
		JTable tabla = campo("tablaResumen");
		SwingUtilities.invokeAndWait(() -> tabla.clearSelection());
		pulsar("botonEliminarFila");
		assertEquals(3, modelo().getRowCount());
		// Rows are deleted only when one is selected; with no selection, the earlier click left
		// all three rows.
		SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(1, 1));
		pulsar("botonEliminarFila");
		assertEquals(2, modelo().getRowCount());
		SwingUtilities.invokeAndWait(() -> tabla.setRowSelectionInterval(0, 0));
		pulsar("eliminarFilaMenu");
		assertEquals(1, modelo().getRowCount());
		// The window's private row counter must follow the deletions down to 1; reflection returns
		// it boxed.
		assertEquals(1, (int) (Integer) campo("numeroDeFilas"));
	}

	@Test
	public void limpiarCamposDeLinea() throws Exception {
		rellenarCabecera();
		rellenarLinea("p1", "1,00");
		pulsar("botonAniadir");
		// The same checks run once for the button and once for the menu item, refilling the line
		// each time.
		for (String boton : new String[] {"limpiarFormularioBoton", "limpiarFormularioMenu"}) {
			rellenarLinea("e2", "3,00");
			// Code 62 hides cantidad, so clearing must also restore 61, show cantidad again and
			// keep comboTipo hidden, without touching the header or the table.
			alPerderFoco("codigoOperacion", "62");
			pulsar(boton);
			for (String campo : new String[] {"expediente", "digitoExpediente", "apellidosRazonSocial", "nombre",
					"claveAnio", "importe", "identificacionApunte"}) {
				assertEquals(campo, "", texto(campo));
			}
			assertEquals("61", texto("codigoOperacion"));
			assertEquals("1", texto("cantidad"));
			assertTrue(((Component) campo("cantidad")).isVisible());
			assertFalse(((Component) campo("comboTipo")).isVisible());
			assertEquals("12345678Z", texto("nifCif"));
			assertEquals("1234", texto("agente"));
			assertEquals("agente uno", texto("nombreAgente"));
			assertEquals(1, modelo().getRowCount());
		}
	}

	@Test
	public void crearFichero() throws Exception {
		rellenarCabecera();
		pulsar("guardarMenu");
		assertError("No existen lineas de detalle");
		// When there are no detail rows, saving stops at the error and the chooser field is never
		// set.
		assertNull(campo("selectorFichero"));

		rellenarLinea("p123", "12,50");
		pulsar("botonAniadir");
		rellenarLinea("e7", "7,25");
		pulsar("botonAniadir");
		File boton = new File(carpeta.getRoot(), "boton");
		File menu = new File(carpeta.getRoot(), "menu");
		// The same rows are saved through the button and through the menu; the window adds ".txt"
		// to the chosen name, and both files must match.
		guardar("botonGuardar", boton);
		guardar("guardarMenu", menu);

		List<String> lineas = Files.readAllLines(new File(boton.getPath() + ".txt").toPath());
		assertEquals(lineas, Files.readAllLines(new File(menu.getPath() + ".txt").toPath()));
		// Every record is padded to 210 characters. Header records start with 10, detail records
		// with 20 and the trailer with 90. Amounts are given in cents: 12,50 becomes
		// 000000000001250. The trailer holds the count 0000002 and the total 12,50 + 7,25 = 19,75
		// as 00000000000001975. Only the E line ends in S.
		String comun = String.format("%-38s%-38s", "GARCIA", "ANA");
		String apunte = "7" + String.format("%-38s", "APUNTE") + "12345" + String.format("%-38s", "AGENTE UNO");
		assertEquals(Arrays.asList(
				relleno("10Q2820005C" + "01234567890123456789" + "20260201" + "001" + "12345678Z"),
				relleno("20" + "61" + "000000000001250" + "20260203" + "CA2026XY" + comun + "P-00000000000123" + apunte + " "),
				relleno("20" + "61" + "000000000000725" + "20260203" + "CA2026XY" + comun + "E-00000000000007" + apunte + "S"),
				relleno("90Q2820005C" + "0000002" + "00000000000001975")), lineas);
	}

	@Test
	public void errorAlEscribirMuestraSuMensaje() throws Exception {
		rellenarCabecera();
		rellenarLinea("p1", "1,00");
		pulsar("botonAniadir");
		for (String boton : new String[] {"botonGuardar", "guardarMenu"}) {
			// The first add cleared the line fields, so adding again fails on the expediente.
			pulsar("botonAniadir");
			assertError("Debe completar correctamente el expediente");
			// The folders in this path do not exist, so the write fails, the error is shown and
			// the table keeps its one row.
			guardar(boton, new File(carpeta.getRoot(), "no/existe/x"));
			assertError("Se produjo un error al escribir en el fichero");
			assertEquals(1, modelo().getRowCount());
		}
	}

	@Test
	public void reglasDeLosCamposAlPerderElFoco() throws Exception {
		JComboBox<?> combo = campo("comboTipo");
		// On losing focus, e5 is padded to 14 digits after the E- prefix, and the type combo is
		// shown with S selected; a P expediente hides the combo, and an unknown letter clears the
		// field.
		assertEquals("E-00000000000005", alPerderFoco("expediente", "e5"));
		assertTrue(combo.isVisible());
		assertEquals("S", combo.getSelectedItem());
		assertEquals("P-00000000000123", alPerderFoco("expediente", "p123"));
		assertFalse(combo.isVisible());
		assertEquals("", alPerderFoco("expediente", "x5"));
		assertError("Modalidad incorrecta, debe ser M,N,R,A,H,I,D,P,U,E,W,T o C");

		escribir("cantidad", "4");
		// Code 62 hides cantidad and resets it to 1; 63 is not kept, and the field returns to 61.
		alPerderFoco("codigoOperacion", "62");
		assertFalse(((Component) campo("cantidad")).isVisible());
		assertEquals("1", texto("cantidad"));
		assertEquals("61", alPerderFoco("codigoOperacion", "63"));

		// On losing focus, nifCif is padded with zeros to nine digits, emision to three digits,
		// and dates to two-digit day and month.
		assertEquals("000000123", alPerderFoco("nifCif", "123"));
		assertEquals("007", alPerderFoco("emision", "7"));
		assertEquals("07/09/2026", alPerderFoco("fechaPago", "7/9/2026"));
		alPerderFoco("fechaEmision", "31/02/2026");
		assertError("La fecha de emisión no es correcta, debe ser dd/mm/aaaa");

		rellenarCabecera();
		escribir("fechaPago", "31/01/2026");
		rellenarLinea("p1", "1,00");
		pulsar("botonAniadir");
		// The dates are set without firing focus events, so these errors come from the checks made
		// when the line is added, and no row is added.
		assertEquals(0, modelo().getRowCount());
		assertError("La fecha de pago debe igual o posterior a la fecha de emisión");
		escribir("fechaPago", "31/02/2026");
		pulsar("botonAniadir");
		assertEquals(0, modelo().getRowCount());
		assertError("La fecha de pago no es correcta, debe ser dd/mm/aaaa");
	}

	/**
	 * The header fields are set with setText alone, so no focus rules run, and the values are
	 * already in their final form.
	 */
	private void rellenarCabecera() throws Exception {
		escribir("nifCif", "12345678Z");
		escribir("cuentaCorriente", "01234567890123456789");
		escribir("fechaEmision", "01/02/2026");
		escribir("emision", "001");
		escribir("fechaPago", "03/02/2026");
		escribir("agente", "1234");
		escribir("digitoAgente", "5");
		escribir("nombreAgente", "agente uno");
	}

	private void rellenarLinea(String expediente, String importe) throws Exception {
		// Only the expediente goes through focus loss, which gives it its prefix and padding and
		// sets the combo's visibility.
		alPerderFoco("expediente", expediente);
		escribir("digitoExpediente", "7");
		escribir("apellidosRazonSocial", "garcia");
		escribir("nombre", "ana");
		escribir("claveAnio", "ca2026xy");
		escribir("importe", importe);
		escribir("identificacionApunte", "apunte");
	}

	private void guardar(String boton, File fichero) throws Exception {
		AbstractButton pulsado = campo(boton);
		// The click is queued with invokeLater rather than invokeAndWait, because the handler
		// waits on the chooser and the test thread must stay free to answer it.
		SwingUtilities.invokeLater(pulsado::doClick);
		JFileChooser selector = null;
		// The loop polls every 50 ms, up to 200 times (about 10 s), until the chooser field is set
		// and on screen.
		for (int i = 0; i < 200 && (selector == null || !selector.isShowing()); i++) {
			Thread.sleep(50);
			selector = campo("selectorFichero");
		}
		JFileChooser abierto = selector;
		SwingUtilities.invokeAndWait(() -> {
			abierto.setSelectedFile(fichero);
			abierto.approveSelection();
		});
		// The empty task runs only after the event thread has finished the work queued ahead of
		// it, so the file is written or the error is shown before the test goes on.
		SwingUtilities.invokeAndWait(() -> { });
	}

	private void assertError(String mensaje) throws Exception {
		// The dialog must be visible and show this exact text; pressing OK afterwards closes it so
		// the next check starts from a closed dialog.
		assertEquals(mensaje, ((JLabel) campo("mensajeErrorLabel")).getText());
		assertTrue(((JDialog) campo("ventanaError")).isVisible());
		pulsar("botonOK");
	}

	private static String relleno(String linea) {
		// Pads the line on the right with spaces to the 210-character record width.
		return String.format("%-210s", linea);
	}

	private DefaultTableModel modelo() throws Exception {
		return (DefaultTableModel) ((JTable) campo("tablaResumen")).getModel();
	}

	private void escribir(String campo, String valor) throws Exception {
		JTextComponent componente = campo(campo);
		SwingUtilities.invokeAndWait(() -> componente.setText(valor));
	}

	private String texto(String campo) throws Exception {
		return ((JTextComponent) campo(campo)).getText();
	}

	/**
	 * No real focus moves during the test, so each focus listener is called directly; the returned
	 * text is the field's value after the listeners have rewritten it.
	 */
	private String alPerderFoco(String campo, String valor) throws Exception {
		escribir(campo, valor);
		Component componente = campo(campo);
		FocusEvent evento = new FocusEvent(componente, FocusEvent.FOCUS_LOST);
		SwingUtilities.invokeAndWait(() -> Arrays.stream(componente.getFocusListeners()).forEach(l -> l.focusLost(evento)));
		return texto(campo);
	}

	private void pulsar(String boton) throws Exception {
		AbstractButton componente = campo(boton);
		SwingUtilities.invokeAndWait(componente::doClick);
	}

	@SuppressWarnings("unchecked")
	private <T> T campo(String nombre) throws Exception {
		Field campo = CrePatxt.class.getDeclaredField(nombre);
		campo.setAccessible(true);
		return (T) campo.get(ventana);
	}
}
