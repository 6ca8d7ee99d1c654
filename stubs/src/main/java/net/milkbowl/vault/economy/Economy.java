// Stand-in for Vault's economy.Economy (see stubs/): the host registers standin.host.HostEconomy as its provider.
package net.milkbowl.vault.economy;

public interface Economy {
    String getName();

    void depositPlayer(String playerName, double amount);
}
