/*
 * Checks the static helpers of Utilidades: the date checks and formats, the amount formats for
 * detail and trailer records, and the fixed-width file that escribirFichero writes from a header
 * and its rows.
 */
package es.jalremex.creapatxt.comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import es.jalremex.crepatxt.beans.DatosCabecera;
import es.jalremex.crepatxt.beans.DatosGenerales;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilidadesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void fechas() {
		// A 29 February is valid only in a leap year; days past the end of the month, month 13, a
		// different layout and null are all rejected.
		assertTrue(Utilidades.esFechaValida("29/02/2024"));
		assertFalse(Utilidades.esFechaValida("29/02/2026"));
		assertFalse(Utilidades.esFechaValida("31/04/2026"));
		assertFalse(Utilidades.esFechaValida("01/13/2026"));
		assertFalse(Utilidades.esFechaValida("2026-01-01"));
		assertFalse(Utilidades.esFechaValida(null));
		// Day and month get a leading zero, and the file format drops the slashes and puts the
		// year first.
		assertEquals("07/09/2026", Utilidades.formatearFecha("7/9/2026"));
		assertEquals("17/12/2026", Utilidades.formatearFecha("17/12/2026"));
		assertEquals("20260907", Utilidades.formatearFechaParaFichero("07/09/2026"));
	}

	@Test
	public void importes() {
		// Detail amounts take a comma decimal and give cents in 15 digits; the total takes a dot
		// decimal and gives 17 digits, so 12.5 becomes 1250.
		assertEquals("000000000001250", Utilidades.formatearImporte("12,50"));
		assertEquals("000000000000005", Utilidades.formatearImporte("0,05"));
		assertEquals("00000000000001250", Utilidades.formatearImporteTotal("12.5"));
		assertEquals("00000000000123456", Utilidades.formatearImporteTotal("1234.56"));
	}

	@Test
	public void escribirFicheroRellenaCadaCampo() throws Exception {
		DatosCabecera cabecera = new DatosCabecera("12345678Z", "01234567890123456789", "01/02/2026", "001", "03/02/2026");
		// 0.1 + 0.2 is 0.30000000000000004 in double; the trailer must still read 30 cents.
		List<DatosGenerales> filas = Arrays.asList(
				new DatosGenerales("1234", "5", "AG", "P-00000000000001", "S", "7", "AP", "NO", "61", "1", "A1", "0,10", "ID"),
				new DatosGenerales("1234", "5", "AG", "E-00000000000002", "S", "7", "AP", "NO", "62", "1", "A1", "0,20", "ID"));
		String ruta = new File(carpeta.getRoot(), "f.txt").getPath();
		Utilidades.escribirFichero(ruta, cabecera, filas);

		List<String> lineas = Files.readAllLines(new File(ruta).toPath());
		assertEquals(4, lineas.size());
		// The clave-año field is right-aligned in eight places, so A1 gets six leading spaces.
		String campos = "20260203" + "      A1" + String.format("%-38s%-38s", "AP", "NO");
		String resto = "7" + String.format("%-38s", "ID") + "12345" + String.format("%-38s", "AG");
		assertEquals(String.format("%-210s", "2061000000000000010" + campos + "P-00000000000001" + resto), lineas.get(1));
		// Only the E row ends in S; the P row ends without it.
		assertEquals(String.format("%-210s", "2062000000000000020" + campos + "E-00000000000002" + resto + "S"), lineas.get(2));
		assertEquals(String.format("%-210s", "90Q2820005C" + "0000002" + "00000000000000030"), lineas.get(3));

		// Names over 38 characters are cut, so the later fields keep their places.
		String largo = "APELLIDOS DE UNA RAZON SOCIAL MUY LARG";
		filas.get(0).setApellidosRazonSocial(largo + "AS");
		filas.get(0).setNombre(largo + "AS");
		Utilidades.escribirFichero(ruta, cabecera, filas);
		assertEquals(String.format("%-210s", "2061000000000000010" + "20260203      A1" + largo + largo + "P-00000000000001" + resto),
				Files.readAllLines(new File(ruta).toPath()).get(1));

		// A full disk loses the buffered records, and that must not pass as a written file.
		assertThrows(IOException.class, () -> Utilidades.escribirFichero("/dev/full", cabecera, filas));
	}
}
