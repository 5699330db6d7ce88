/*
 * Runs Ping.main with two probes to the loopback address. It captures standard output, then checks
 * the header, both sequence lines, the summary and that no "null" was printed.
 */
package soltevia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class PingTest {

    @Test
    void imprimeTodasAsLinhasDoPing() {
        PrintStream saida = System.out;
        ByteArrayOutputStream lido = new ByteArrayOutputStream();
        // Output is swapped for an in-memory stream, and the finally block restores it even when
        // main throws.
        System.setOut(new PrintStream(lido));
        try {
            Ping.main(new String[] {"-c", "2", "127.0.0.1"});
        } finally {
            System.setOut(saida);
        }
        String texto = lido.toString();
        assertTrue(texto.startsWith("PING 127.0.0.1"), texto);
        // The trailing space makes seq 1 fail to match longer numbers such as 10.
        assertTrue(texto.contains("icmp_seq=1 "), texto);
        assertTrue(texto.contains("icmp_seq=2 "), texto);
        assertTrue(texto.contains("2 packets transmitted"), texto);
        assertFalse(texto.contains("null"), texto);
    }
}
