package soltevia;

public class Validacao {

    // Devolve "" para campo nulo do banco; qualquer outro valor volta como veio
    public static String validaString(String valor) {
        if (valor == null) {
            return "";
        }
        return valor;
    }
}
