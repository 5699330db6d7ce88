/*
 * Test helpers that drive Swing from the test thread: they open windows and click buttons through
 * the event thread and poll Window.getWindows() until a condition holds or time runs out. Nothing
 * blocks when a modal dialog opens. Failures surface as AssertionError, and fechaTudo disposes
 * every window between tests.
 */
package soltevia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

// Acha e aciona as janelas abertas como uma pessoa faria, sem travar o teste num dialogo modal
class Janelas {

    static void abre(Window janela) {
        // setVisible runs on the event thread, so a modal dialog blocks that thread and not the
        // test.
        SwingUtilities.invokeLater(() -> janela.setVisible(true));
        espera(w -> w == janela, 10);
    }

    static Window espera(Predicate<Window> condicao, int segundos) {
        // The 1000L keeps the multiplication in long.
        long fim = System.currentTimeMillis() + segundos * 1000L;
        while (System.currentTimeMillis() < fim) {
            for (Window w : Window.getWindows()) {
                // Window.getWindows() can still list hidden or disposed windows, so only showing
                // ones are tested.
                if (w.isShowing() && condicao.test(w)) {
                    return w;
                }
            }
            pausa(100);
        }
        throw new AssertionError("nenhuma janela apareceu em " + segundos + " s");
    }

    static Window esperaMensagem(String trecho, int segundos) {
        return espera(w -> {
            // Only the first JOptionPane found in each window is checked; String.valueOf turns a
            // null message into "null" rather than throwing.
            JOptionPane painel = acha(w, JOptionPane.class, p -> true);
            return painel != null && String.valueOf(painel.getMessage()).contains(trecho);
        }, segundos);
    }

    static void fechada(Window janela) {
        // Polls up to 50 times at 100 ms, about 5 seconds.
        for (int i = 0; i < 50 && janela.isShowing(); i++) {
            pausa(100);
        }
        if (janela.isShowing()) {
            throw new AssertionError("a janela continua aberta");
        }
    }

    static void clica(Container c, String texto) {
        // Picks the first button, depth first, whose text contains the fragment.
        AbstractButton b = acha(c, AbstractButton.class, x -> x.getText() != null && x.getText().contains(texto));
        if (b == null) {
            throw new AssertionError("botao " + texto + " nao encontrado");
        }
        // The click is queued and this returns before it runs, so callers must wait for its
        // effect.
        SwingUtilities.invokeLater(b::doClick);
    }

    static <T extends Component> T acha(Component c, Class<T> tipo, Predicate<T> condicao) {
        // Preorder search: the component itself is tested before its children; null when nothing
        // matches.
        if (tipo.isInstance(c) && condicao.test(tipo.cast(c))) {
            return tipo.cast(c);
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                T achado = acha(filho, tipo, condicao);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    static void fechaTudo() {
        for (Window w : Window.getWindows()) {
            SwingUtilities.invokeLater(w::dispose);
        }
        // Gives the queued dispose calls time to run before the next test.
        pausa(300);
    }

    static void pausa(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag the sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
