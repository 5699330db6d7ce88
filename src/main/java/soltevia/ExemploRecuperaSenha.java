package soltevia;

// Exemplo: abre a tela como a tela de login do sistema escolar a abre (municipio e CPF)
public class ExemploRecuperaSenha {

    public static void main(String[] args) {
        new TelaRecuperaSenha(null, true, args[0], args[1]).setVisible(true);
        System.exit(0);
    }
}
