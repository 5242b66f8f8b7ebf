-- CraftOS runs a disk's startup in place of the computer's own, so this one leaves the computer
-- at the shell with its files untouched.
print("Recovery Disk: this computer's own startup was skipped.")
print("Its files are in /. Fix or remove /startup or /startup.lua, then reboot.")
