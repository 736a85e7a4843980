/*
 * Builds a fixed-width text file of 210-character lines: a header record starting "10", one "20"
 * record per list entry, then a "90" record with the entry count and the summed amount.
 * escribirFichero drives the write and calls the formatear helpers to pad or trim each field to
 * its width. Dates arrive as dd/MM/yyyy and are rewritten as yyyyMMdd. Amounts travel as strings
 * with a comma separator: each detail record drops the comma, while the running total parses the
 * amount as a double and is reformatted for the closing record.
 */
package es.jalremex.creapatxt.comunes;

import es.jalremex.crepatxt.beans.DatosCabecera;
import es.jalremex.crepatxt.beans.DatosGenerales;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class Utilidades {
	
	/**
	 * Writes the records strictly in header, details, trailer order. Any exception is printed and
	 * rethrown, and the FileWriter is closed in every case.
	 */
	public static void escribirFichero(String rutaFichero, DatosCabecera datosCabecera, List<DatosGenerales> lista) throws Exception{
		
		FileWriter fichero = null;
		PrintWriter pw = null;
		try {
			fichero = new FileWriter(rutaFichero);
			pw = new PrintWriter(fichero);
			
			// Registro 10
			String linea1 = "10";
			linea1 += "Q2820005C";
			linea1 += datosCabecera.getCuentaCorriente();
			linea1 += formatearFechaParaFichero(datosCabecera.getFechaEmision());
			linea1 += datosCabecera.getEmision();
			linea1 += datosCabecera.getNifCif();
			// Pads with spaces up to 210 characters; a line that is already longer is not cut.
			for (int i = linea1.length(); i < 210; i++) linea1 += " ";
			pw.println(linea1);
			
			
			// Los registros 20
			double importeAcumulado = 0;
			for (int i = 0; i < lista.size(); i++) {
				
				DatosGenerales fila = lista.get(i);
				
				String linea = "20";
				linea += fila.getCodigoOperacion();
				linea += formatearImporte(fila.getImporte());
				linea += formatearFechaParaFichero(datosCabecera.getFechaPago());
				linea += formatearClaveAnio(fila.getClaveaño());
				linea += formatearApellidosRazonSocial(fila.getApellidosRazonSocial());
				linea += formatearNombre(fila.getNombre());
				linea += fila.getExpediente();
				linea += fila.getDigitoExpediente();
				linea += formatearIdentificacionApunte(fila.getIdentificacionApunte());
				linea += fila.getAgente();
				linea += fila.getDigitoAgente();
				linea += formatearNombreAgente(fila.getNombreAgente());
				
				
				// Tipo 1, solo generar para los exp de internacionales (Empiezan por E)
				String txtExp = fila.getExpediente();
				// An empty expediente makes substring throw; a first letter "e" in lowercase does
				// not count.
				String primeraLetra = txtExp.substring(0, 1); 
				if (primeraLetra.equals("E")) {
					linea += fila.getTipo();
				} else {
					linea += " ";
				}
				
				// Sumar el importe
				// El importe ya lleva la coma
				String importeConPunto = fila.getImporte().replace(",", ".");
				// For example, "12,50" becomes "12.50" and adds 12.5 to the total; a value with a
				// thousands dot or other text makes parseDouble throw.
				importeAcumulado = importeAcumulado + Double.parseDouble(importeConPunto);
				
				for (int j = linea.length(); j < 210; j++) linea += " ";
				
				pw.println(linea);
			}
			
			// registros 90
			String ultimaLinea = "90";
			ultimaLinea += "Q2820005C";
			ultimaLinea += formatearNumRegistros(lista.size());
			// Dos decimales fijos, sin notacion cientifica ni restos de coma flotante
			ultimaLinea += formatearImporteTotal(String.format(Locale.ROOT, "%.2f", importeAcumulado));
			for (int i = ultimaLinea.length(); i < 210; i++) ultimaLinea+= " ";
			
			pw.println(ultimaLinea);
			// PrintWriter keeps its write errors to itself; checkError flushes and reports them,
			// so a full disk is not taken for a written file.
			if (pw.checkError()) throw new IOException("No se pudo escribir el fichero " + rutaFichero);
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (null != fichero) {
					fichero.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Non-lenient parsing rejects impossible values such as day 31 of month 02, and null returns
	 * false before any parsing.
	 */
	public static boolean esFechaValida(String dateToValidate){
		 
		if(dateToValidate == null) return false;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		sdf.setLenient(false);	 
		try {
			sdf.parse(dateToValidate);
		} catch (ParseException e) {
		    e.printStackTrace();
		    return false;
		}	 
		return true;
	}
	
	
	/**
	 * Relies on fixed positions, so "05/03/2021" gives "20210305"; a string shorter than six
	 * characters throws.
	 */
	public static String formatearFechaParaFichero(String fecha) {
		String resultado = fecha.substring(6); // anio
		resultado += fecha.substring(3, 5); // mes
		resultado += fecha.substring(0, 2);	// día
		
		return resultado;
	}
	
	/**
	 * "5/3/2021" becomes "05/03/2021"; the year is left untouched, and fewer than three parts
	 * throws.
	 */
	public static String formatearFecha(String fecha) {
		String[] partes = fecha.split("/");
		String dia = partes[0];
		String mes = partes[1];
		String anio = partes[2];
		
		if (dia.length() < 2) dia = "0" + dia;
		if (mes.length() < 2) mes = "0" + mes;
		
		String resultado = dia + "/" + mes + "/" + anio;
		
		return resultado;
	}
	
	
	
	/**
	 * Left-pads with zeros to three characters; longer text is returned as is.
	 */
	public static String formatearTextoEmision(String texto) {
		while (texto.length() < 3) {
			texto = "0" + texto;
		}
		return texto;
	}
	
	
	/**
	 * Removes every comma, then left-pads with zeros to 15, so "12,50" gives "000000000001250". A
	 * value with a single decimal, such as "12,5", gives 125.
	 */
	public static String formatearImporte(String importe) {
        importe = importe.replace(",", "");
        while (importe.length() < 15) {
            importe = "0" + importe;
        }
        return importe;
    }
	
	// 8 posiciones
	public static String formatearClaveAnio(String texto) {
		while (texto.length() < 8) {
			texto = " " + texto;
		}
		return texto;
	}
	
	// 38 posiciones
	public static String formatearApellidosRazonSocial(String texto) {
		// Cuts to 38 characters first, then right-pads with spaces.
		if (texto.length() > 38) texto = texto.substring(0, 38);
		while (texto.length() < 38) {
			texto = texto + " ";
		}
		return texto;
	}

	public static String formatearNombre(String texto) {
		if (texto.length() > 38) texto = texto.substring(0, 38);
		while (texto.length() < 38) {
			texto = texto + " ";
		}
		return texto;
	}
	
	/**
	 * Right-pads to 38 but never trims, so longer text widens the record.
	 */
	public static String formatearIdentificacionApunte(String texto) {
		while (texto.length() < 38) {
			texto = texto + " ";
		}
		return texto;
	}
	
	public static String formatearNombreAgente(String texto) {
		while (texto.length() < 38) {
			texto = texto + " ";
		}
		return texto;
	}
	
	/**
	 * Zero-pads to seven digits; larger counts keep all their digits.
	 */
	public static String formatearNumRegistros(int numRegistros) {
		String cadena = String.valueOf(numRegistros);
		while (cadena.length() < 7) {
			cadena = "0" + cadena;
		}
		return cadena;
	}
	
	/**
	 * Splits at the dot and pads the decimals to two: "1234.5" gives "123450", then zeros reach 17
	 * characters. Input without a dot makes substring throw.
	 */
	public static String formatearImporteTotal(String importeTotal) {
		
		int separadorDecimal = importeTotal.indexOf(".");
		String decimales = importeTotal.substring(separadorDecimal+1, importeTotal.length());
		String enteros = importeTotal.substring(0, separadorDecimal);
		
		while (decimales.length() < 2) {
			decimales = decimales + "0";
		}
		
		importeTotal = enteros + decimales;
		
		while (importeTotal.length() < 17) {
			importeTotal = "0" + importeTotal;
		}
		
		return importeTotal;
	}
	
	
	// El CIF lleva la letra
	public static String formatearCifNif(String texto) {
		// Left-pads with zeros to nine characters; longer text is unchanged.
		while (texto.length() < 9) {
			texto = "0" + texto;
		}
		return texto;
	}
	
}
