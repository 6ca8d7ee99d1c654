// Stand-in host (see stubs/): the in-memory economy registered as Vault's Economy provider.
package standin.host;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class HostEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public String getName() {
        return "HostEconomy";
    }

    @Override
    public void depositPlayer(String playerName, double amount) {
        balances.merge(playerName, amount, Double::sum);
    }

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }
}
