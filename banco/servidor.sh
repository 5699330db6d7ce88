#!/bin/bash
# Faz desta maquina o servidor Firebird que a TelaRecuperaSenha usa. Rodar como root;
# pode ser rodado de novo quantas vezes for preciso.
set -e
cd "$(dirname "$0")"
SENHA=$(sed -n 's/^senha=//p' ../conexao.properties)   # a senha com que BDSGE_conectaBanco entra
ARQUIVO=/var/lib/firebird/3.0/data/recupera_senha.fdb
CAMINHO='C:\BDSGE_RecuperaSenha\Dados\RECUPERA_SENHA.FDB'

if ! command -v isql-fb > /dev/null || [ ! -x /usr/sbin/fbguard ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server firebird3.0-utils
fi
/etc/init.d/firebird3.0 start
for i in $(seq 30); do
    (exec 3<> /dev/tcp/127.0.0.1/3050) 2> /dev/null && break
    sleep 1
done

# A senha que o pacote sorteou (ou a desta script, se ja rodou) fica neste arquivo
. /etc/firebird/3.0/SYSDBA.password
if [ ! -f "$ARQUIVO" ]; then
    isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" <<SQL
CREATE DATABASE 'localhost:$ARQUIVO';
INPUT 'RECUPERA_SENHA.sql';
SQL
fi
chown firebird:firebird "$ARQUIVO"
if [ "$ISC_PASSWORD" != "$SENHA" ]; then
    echo "ALTER USER SYSDBA PASSWORD '$SENHA';" | isql-fb -q -user SYSDBA -password "$ISC_PASSWORD" "localhost:$ARQUIVO"
    sed -i "s/^ISC_PASSWORD=.*/ISC_PASSWORD=\"$SENHA\"/" /etc/firebird/3.0/SYSDBA.password
fi

# O caminho que o codigo usa vira um alias do arquivo do banco
grep -qF "$CAMINHO" /etc/firebird/3.0/databases.conf || echo "$CAMINHO = $ARQUIVO" >> /etc/firebird/3.0/databases.conf
# Os servidores srv1..srv4 que comboMunicipioActionPerformed escolhe apontam para esta maquina
grep -q "srv1.example" /etc/hosts || echo "127.0.0.1 srv1.example srv2.example srv3.example srv4.example" >> /etc/hosts
